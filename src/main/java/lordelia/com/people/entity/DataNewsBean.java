/*
 * Pairs a status code string with an image address. The single constructor sets both, and because
 * it takes arguments Java adds no default constructor, so every instance is built with both values
 * supplied.
 */
package lordelia.com.people.entity;

/**
 * 描述:展示图片
 */

public class DataNewsBean {

    private String statuscode;
    private String imgUrl;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public DataNewsBean(String statuscode, String imgUrl){
        this.statuscode = statuscode;
        this.imgUrl = imgUrl;
    }

}
