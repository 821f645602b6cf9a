/*
 * Shows a full-screen channel editor with two four-column grids: the channels in use and the
 * channels not in use. Tapping an unused channel moves it to the used list, and deleting a used
 * one in edit mode moves it back. Tapping a used channel closes the dialog and reports both lists
 * and a target index to OnChannelListener. Both lists come from the arguments Bundle built by
 * newInstance and are edited in place, and the pager adapter given there is refreshed after each
 * move. The dismiss event is forwarded to an outside listener so a caller can read the final
 * lists.
 */
package lordelia.com.people.view.fragment.zhibofragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import lordelia.com.people.R;
import lordelia.com.people.adapter.IndexLableNotSelectedAdapter;
import lordelia.com.people.adapter.IndexLableSelectedAdapter;
import lordelia.com.people.base.adapter.BaseRecyclerAdapter;
import lordelia.com.people.constants.Constants;
import lordelia.com.people.entity.ClassifyNewsBean;
import lordelia.com.people.view.fragment.RefactorMainAdapter;
import lordelia.com.people.view.fragment.zhibofragment.listener.OnChannelDragListener;
import lordelia.com.people.view.fragment.zhibofragment.listener.OnChannelListener;

public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private IndexLableSelectedAdapter mAdapter;
    private ItemTouchHelper mHelper;
    private OnChannelListener mOnChannelListener;
    private  List<ClassifyNewsBean.DataBean> selectedDatas;
    private  List<ClassifyNewsBean.DataBean> unSelectedDatas;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private IndexLableNotSelectedAdapter lableNotSelectedAdapter;
    @BindView(R.id.recyclerUnChoosed)
    RecyclerView recyclerUnChoosed;
    TextView tvEdit;
    /**
     * The channel that was open when the dialog was shown. Its index is recomputed with indexOf
     * after every change to selectedDatas, because additions and removals can shift it.
     */
    private ClassifyNewsBean.DataBean checkedBean;
    private boolean isfirst=true;
    /**
     * Handed to this instance by newInstance; they go with the dialog and are not shared.
     */
    public RefactorMainAdapter pagerAdapter;
    public ViewPager mViewPager;
    /**
     * Whether delete markers are shown; the edit button toggles it.
     */
    public boolean isEdit;
    public void setOnChannelListener(OnChannelListener onChannelListener) {
        mOnChannelListener = onChannelListener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog frame, so the inflated layout fills a window styled by the light Holo
        // theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is added as an ordinary fragment rather than
        // shown as a dialog, and the slide animation is then skipped.
        if (dialog != null) {

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.dialogSlideAnim);
        }
        return inflater.inflate(R.layout.activity_channel, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // tvEdit has no BindView annotation, so it is looked up by hand here; onClick changes its
        // text.
        tvEdit = view.findViewById(R.id.edit);
        processLogic();
    }

    public static ChannelDialogFragment newInstance( List<ClassifyNewsBean.DataBean> mSelectedDatas, List<ClassifyNewsBean.DataBean> unselectedDatas, RefactorMainAdapter adapter, int currentItem,ViewPager viewPager) {
        ChannelDialogFragment dialogFragment = new ChannelDialogFragment();

        Bundle bundle = new Bundle();
        // The casts require both lists to be Serializable implementations such as ArrayList;
        // otherwise a ClassCastException is thrown here.
        bundle.putSerializable(Constants.DATA_UNSELECTED, (Serializable) unselectedDatas);
        bundle.putSerializable(Constants.DATA_SELECTED, (Serializable) mSelectedDatas);
        bundle.putInt("currentposition",currentItem);
        dialogFragment.pagerAdapter=adapter;
        dialogFragment.mViewPager=viewPager;

        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void processLogic() {
        Bundle bundle = getArguments();
        unSelectedDatas = (List<ClassifyNewsBean.DataBean>) bundle.getSerializable(Constants.DATA_UNSELECTED);
        selectedDatas = (List<ClassifyNewsBean.DataBean>) bundle.getSerializable(Constants.DATA_SELECTED);
        // currentposition must be a valid index into selectedDatas, or get throws
        // IndexOutOfBoundsException.
        int currentposition=bundle.getInt("currentposition");
        checkedBean=selectedDatas.get(currentposition);
        recyclerUnChoosed.setLayoutManager(new GridLayoutManager(getActivity(),4));
        lableNotSelectedAdapter=new IndexLableNotSelectedAdapter(getActivity(),unSelectedDatas);
        recyclerUnChoosed.setAdapter(lableNotSelectedAdapter);
        mAdapter = new IndexLableSelectedAdapter(getActivity(),selectedDatas,currentposition);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        lableNotSelectedAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // The item is added before it is removed because it is read from unSelectedDatas
                // by pos. With unselected [A, B, C] and pos 1, B is appended to selectedDatas and
                // the unselected list becomes [A, C]. Appending leaves checkedBean's index
                // unchanged, and the pager is refreshed and sent back to that index so the same
                // page stays in view.
                selectedDatas.add(unSelectedDatas.get(pos));
                mAdapter.setDatas(selectedDatas,selectedDatas.indexOf(checkedBean));
                mAdapter.upData(selectedDatas);
                if (pagerAdapter!=null){
                    pagerAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(selectedDatas.indexOf(checkedBean));
                }
                unSelectedDatas.remove(pos);
                lableNotSelectedAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                    // The dialog is dismissed first, and then the listener gets both lists and the
                    // index to open. A tapped channel with checkedBean's name resolves to
                    // checkedBean's index. Any other channel resolves to its own index, normally
                    // pos; for example, tapping position 3 with a different name passes 3.
                    dismiss();
                    if (mOnChannelListener != null) {

                        if (!selectedDatas.get(pos).name.equals(checkedBean.name)){
                            mOnChannelListener.onMoveToMyChannel(unSelectedDatas, selectedDatas,selectedDatas.indexOf(selectedDatas.get(pos)));
                        }else {
                            mOnChannelListener.onMoveToMyChannel(unSelectedDatas, selectedDatas,selectedDatas.indexOf(checkedBean));

                        }
                    }
            }
        });
        mAdapter.setOnChildClickListener(new IndexLableSelectedAdapter.OnChildClickListener() {
            @Override
            public void deleteLabel(int position, ClassifyNewsBean.DataBean item) {
                // Removes the tapped label from the adapter and the item from selectedDatas, then
                // refreshes the pager. It then rebinds with checkedBean's recomputed index,
                // because removing an earlier item shifts that index down by one. Finally the item
                // is appended to the unselected grid.
                mAdapter.delete(position);
                selectedDatas.remove(item);
                if (pagerAdapter!=null){
                    pagerAdapter.notifyDataSetChanged();
                }
                mAdapter.setDatas(selectedDatas,selectedDatas.indexOf(checkedBean));
                unSelectedDatas.add(item);
                lableNotSelectedAdapter.notifyDataSetChanged();
                if (pagerAdapter!=null){
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.edit, R.id.icon_collapse})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // Entering edit mode flags the deletable channels, and leaving it clears the flag
                // on every selected channel. Either way the grid is redrawn to show or hide the
                // markers.
                isEdit= !isEdit;
                if (isEdit){
                    tvEdit.setText("完成");
                    // fixed channels and the current one cannot be deleted
                    for (ClassifyNewsBean.DataBean dataBean:selectedDatas) {
                        if (!dataBean.name.equals("热点")&&!dataBean.name.equals("廉勤")&&!dataBean.name.equals("读报")&&!checkedBean.name.equals(dataBean.name)){
                            dataBean.setShowDelete(true);
                        }

                    }
                    }else{
                    tvEdit.setText("编辑");
                    for (ClassifyNewsBean.DataBean dataBean:selectedDatas) {
                        dataBean.setShowDelete(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.icon_collapse:


                // Collapse only closes the dialog and does not notify mOnChannelListener; changes
                // made so far remain in the lists.
                dismiss();
                break;
        }
    }
    @Override
    public void onMoveToMyChannel(List<ClassifyNewsBean.DataBean> unSelectedDatas, List<ClassifyNewsBean.DataBean> selectedDatas, int starPos) {
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards the dismiss to the listener set by setOnDismissListener, so a caller can then
        // read the edited lists through returnSelectedDatas and returnUnSelectedDatas.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    
    }
    public List<ClassifyNewsBean.DataBean> returnSelectedDatas(){
        // Both getters return the lists edited in place, or null before processLogic has run.
        return selectedDatas;
    }
    public List<ClassifyNewsBean.DataBean> returnUnSelectedDatas(){
        return unSelectedDatas;
    }

}
