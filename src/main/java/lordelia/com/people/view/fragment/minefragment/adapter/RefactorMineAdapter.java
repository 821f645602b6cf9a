/*
 * Adapter for the comment list that stores whether the list shows search results and hands that
 * flag to each RefactorMineHolder it creates.
 */
package lordelia.com.people.view.fragment.minefragment.adapter;

import android.content.Context;

import java.util.List;

import lordelia.com.people.base.BaseHolder;
import lordelia.com.people.base.BasicAdapter;
import lordelia.com.people.entity.CommentEntity;
import lordelia.com.people.util.LogUtil;

/**
 * @Describe: 我的评论
 */
public class RefactorMineAdapter extends BasicAdapter<CommentEntity.DataBean> {

    /**
     * Fixed at construction; in each holder it decides whether cover paths get the image base URL.
     */
    private boolean isSearch;

    public RefactorMineAdapter(Context context, List<CommentEntity.DataBean> dataList, boolean isSearch) {
        super(context, dataList);
        this.isSearch = isSearch;
        LogUtil.d("到Adapter中-----------");
    }

    @Override
    public BaseHolder<CommentEntity.DataBean> getHolder(int position) {
        return new RefactorMineHolder(context, isSearch);
    }
}
