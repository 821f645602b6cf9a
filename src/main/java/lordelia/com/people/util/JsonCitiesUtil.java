/*
 * Reads the bundled province JSON asset through JsonFileReader on every call, parses it with
 * parseData into JsonEntity objects, and returns either the city list or one city's area names for
 * the province entry matching the fixed name in the code. Results are stored in the two list
 * fields, so a lookup with no match returns whatever the previous call stored, or an empty list on
 * a fresh instance.
 */
package lordelia.com.people.util;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import lordelia.com.people.entity.JsonEntity;

public class JsonCitiesUtil {
    private ArrayList<JsonEntity.CityBean> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    public  ArrayList<JsonEntity.CityBean> getList1(Context context,String ProvinceName){
        String JsonData = JsonFileReader.getJson(context, "province_data.json");//获取json文件数据
        ArrayList<JsonEntity> jsonBeen = parseData(JsonData);
        for (int i = 0; i <jsonBeen.size() ; i++) {
            // The loop does not stop on a match, so if several entries share the name the last one
            // wins.
            if(jsonBeen.get(i).getName().equals("河南省")){
                options1Items= (ArrayList<JsonEntity.CityBean>) jsonBeen.get(i).getCity();
            }
        }
        return options1Items;
    }

    public ArrayList<String> getList2(Context context,String cityName){
        String JsonData = JsonFileReader.getJson(context, "province_data.json");//获取json文件数据
        ArrayList<JsonEntity> jsonBeen = parseData(JsonData);
        for (int i = 0; i < jsonBeen.size(); i++) {
            if(jsonBeen.get(i).getName().equals("河南省")){
                for (int j = 0; j < jsonBeen.get(i).getCity().size(); j++) {
                    // cityName must be non-null since equals is called on it; the match is exact,
                    // and the last matching city wins.
                    if(cityName.equals(jsonBeen.get(i).getCity().get(j).getName())){
                        options2Items= (ArrayList<String>) jsonBeen.get(i).getCity().get(j).getArea();
                    }
                }
            }
        }
        return options2Items;
    }

    public ArrayList<JsonEntity> parseData(String result) {//Gson 解析
        ArrayList<JsonEntity> detail = new ArrayList<>();
        try {
            // Each array element is re-serialised and handed to Gson on its own; any failure, such
            // as malformed JSON or a non-object element, is caught below and returns only the
            // entries parsed before it.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonEntity entity = gson.fromJson(data.optJSONObject(i).toString(), JsonEntity.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
