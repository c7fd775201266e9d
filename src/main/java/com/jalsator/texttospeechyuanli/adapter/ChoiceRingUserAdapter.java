/*
 * Lists the chosen callers in a RecyclerView and adds one footer row after them for adding
 * another. The item count is the list size plus one, and any position at or past the list size is
 * the footer. Body rows show each caller's phone number with edit and delete controls. The footer,
 * edit and confirmed delete actions are each passed to a listener the caller registers. The
 * adapter never changes the list, so the caller updates it and then calls setNotifyDataChanged.
 */
package com.jalsator.texttospeechyuanli.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dou361.dialogui.DialogUIUtils;
import com.jalsator.texttospeechyuanli.R;
import com.jalsator.texttospeechyuanli.entry.RingUser;

import java.util.List;

/**
 * 选择来电人
 * */
public class ChoiceRingUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View
        .OnClickListener{

    private Context context;
    private List<RingUser> ringUsersList;
    /**
     * Number of footer rows added after the list; with 1, three callers give four rows, at
     * positions 0 to 2 and a footer at 3.
     */
    private int footViewCount = 1;
    /**
     * View type of a caller row; it must differ from ITEM_FOOT so the two layouts are recycled
     * apart.
     */
    private static final int ITEM_BODY = 1;
    private static final int ITEM_FOOT = 2;
    private Dialog delDialog;

    public ChoiceRingUserAdapter(Context context,List<RingUser> ringUsersList) {
        this.context = context;
        this.ringUsersList=ringUsersList;
    }

    public void setNotifyDataChanged(){
        notifyDataSetChanged();
    }

    /**
     * Any view type other than ITEM_FOOT gets the caller row layout, so ITEM_BODY lands in the
     * default branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case ITEM_FOOT:
                View footView = LayoutInflater.from(context).inflate(R.layout.item_footer_ring, parent, false);
                return new FooterViewHolder(footView);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_tel, parent, false);
                return new MyViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Holder class rather than position picks the branch, and it matches the type chosen by
        // getItemViewType.
        if(holder instanceof FooterViewHolder){

            FooterViewHolder footerViewHolder=(FooterViewHolder)holder;

            // Tapping the footer reports no position, since it only asks to add a new caller;
            // setOnItemWidgetListener has to be called first.
            footerViewHolder.footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemWidgetListener.onItemWidgetListener();
                }
            });

        }else if (holder instanceof MyViewHolder) {
            // Caller rows are kept out of recycling, so the position captured in their click
            // handlers always matches the row.
            holder.setIsRecyclable(false);

            MyViewHolder myViewHolder=(MyViewHolder)holder;

            myViewHolder.numTv.setText("0"+(position+1));


                // Safe to index here because the footer branch took every position at or past the
                // list size.
                final RingUser ringUser=ringUsersList.get(position);

                myViewHolder.numTv.setText(ringUser.getPhoneNum());

                myViewHolder.editTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mOnItemEditListener.onItemEditListener(position);
                    }
                });

                myViewHolder.delTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Asks for confirmation in a dialog that reuses the logout layout, with
                        // its hint and button text changed into a delete prompt.
                        View loginPhoneView = View.inflate(context, R.layout.dialog_exit_login, null);
                        delDialog =  DialogUIUtils.showCustomAlert(context, loginPhoneView, Gravity.CENTER).show();
                        TextView exitHintTv=loginPhoneView.findViewById(R.id.exit_hint_tv);
                        TextView exitLoginBtn=loginPhoneView.findViewById(R.id.exit_login_btn);
                        TextView exitTv=loginPhoneView.findViewById(R.id.cancel_exit_btn);
                        exitHintTv.setText("是否删除？");
                        exitLoginBtn.setText("删除");

                        exitLoginBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Unlike the picture adapter, nothing is redrawn here; the row
                                // stays until the listener removes the caller and calls
                                // setNotifyDataChanged.
                                mOnItemDelListener.onItemDelListener(position);
                                delDialog.dismiss();
                            }
                        });

                        exitTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                delDialog.dismiss();
                            }
                        });

                    }
                });

            }

    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, the footer, so the add control is shown even before
        // any callers exist.
        return ringUsersList == null?footViewCount:ringUsersList.size() + footViewCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFootView(position)) {
            return ITEM_FOOT;
        }
        return ITEM_BODY;
    }

    /**
     * With footViewCount at 0 this is always false; otherwise a null list makes every position the
     * footer.
     */
    public boolean isFootView(int position) {
        return footViewCount != 0 && (ringUsersList == null || position >= ringUsersList.size());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the number, edit and delete views of one caller row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView numTv;
        TextView editTv;
        TextView delTv;

        public MyViewHolder(View view){
            super(view);

            numTv = view.findViewById(R.id.item_cailing_num);
            editTv = view.findViewById(R.id.item_cailing_edit);
            delTv = view.findViewById(R.id.item_cailing_delete);
        }
    }

    // 脚布局ViewHolder
    class FooterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout footerLayout;

        public FooterViewHolder(View view) {
            super(view);

            footerLayout = view.findViewById(R.id.footer_layout);

        }
    }

    private OnItemWidgetListener mOnItemWidgetListener;
    public void setOnItemWidgetListener(OnItemWidgetListener mOnItemWidgetListener) {
        this.mOnItemWidgetListener = mOnItemWidgetListener;
    }
    public interface OnItemWidgetListener {
        void onItemWidgetListener();
    }

    private OnItemEditListener mOnItemEditListener;
    public void setOnItemEditListener(OnItemEditListener mOnItemEditListener) {
        this.mOnItemEditListener = mOnItemEditListener;
    }
    public interface OnItemEditListener {
        void onItemEditListener(int pos);
    }

    /**
     * Receives the position of a caller whose deletion was confirmed in the dialog.
     */
    private OnItemDelListener mOnItemDelListener;
    public void setOnItemDelListener(OnItemDelListener mOnItemDelListener) {
        this.mOnItemDelListener = mOnItemDelListener;
    }
    public interface OnItemDelListener {
        void onItemDelListener(int pos);
    }

}
