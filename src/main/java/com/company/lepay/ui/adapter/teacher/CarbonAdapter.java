/*
 * Shows a list of Examine entries as RecyclerView rows, each with a name, a cycled avatar
 * background, an optional portrait and a delete icon. onBindViewHolder stores the row position on
 * the delete icon, and the holder's onDelete reads it back to decide which entry to remove.
 * addExamines appends entries to the same list, leaving out any whose person id already appears,
 * then redraws every row. The list passed to the constructor is kept by reference, so removals and
 * additions here change the caller's list as well.
 */
package com.company.lepay.ui.adapter.teacher;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.company.lepay.R;
import com.company.lepay.model.entity.Examine;
import com.company.lepay.ui.util.AvatarBackgrounds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CarbonAdapter extends RecyclerView.Adapter {

    Context context;
    List<Examine> examines;
    /**
     * Collects every list passed to addExamines and only ever grows; it serves as the pool of
     * entries matched by person id.
     */
    private List<Examine>seenExamines;
    /**
     * Read on each bind, so a change shows only after the rows are redrawn.
     */
    private boolean showDelete = true;

    public CarbonAdapter(Context context, List<Examine> list) {
        this.context = context;
        this.examines = list;
        this.seenExamines=new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setShowDelete(boolean show) {
        showDelete = show;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_user_info, parent, false);
        return new CarBonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CarBonViewHolder viewHolder = (CarBonViewHolder) holder;
        final Examine examine = examines.get(position);
        viewHolder.layoutContent.setVisibility(View.VISIBLE);
        viewHolder.tvContactName.setText(examine.getTeacherName());
        viewHolder.textHead.setText(examine.getTeacherName());
        // Backgrounds cycle by position; with five drawables, position 7 gets drawables[2].
        viewHolder.iamgeBg.setImageDrawable(AvatarBackgrounds.drawables[position % AvatarBackgrounds.drawables.length]);
        if (!TextUtils.isEmpty(examine.getPortrait())) {
            // The portrait URL the row last asked for is read from the tag to skip clearing an
            // image that is already correct.
            String oldUrl = (String) viewHolder.imageHead.getTag(R.id.image_head);
            if (!examine.getPortrait().equals(oldUrl))
                viewHolder.imageHead.setImageDrawable(null);
            viewHolder.imageHead.setTag(R.id.image_head, examine.getPortrait());
            // The bitmap goes to a SimpleTarget instead of straight into the view, so it can be
            // checked against the tag before it is shown.
            Glide.with(context).load(examine.getPortrait()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    // A load that arrives after the row was bound to someone else is dropped.
                    if (examine.getPortrait().equals(viewHolder.imageHead.getTag(R.id.image_head)))
                        viewHolder.imageHead.setImageBitmap(bitmap);
                }
            });
        }else{
            // Clearing the tag makes any portrait load still running for this row fail its check
            // when it arrives.
            viewHolder.imageHead.setTag(R.id.image_head, null);
            viewHolder.imageHead.setImageDrawable(null);
        }
        // onDelete reads this position back; it stays current because each delete calls
        // notifyDataSetChanged, which rebinds every visible row.
        viewHolder.ivDelete.setTag(position);
        // INVISIBLE instead of GONE keeps the icon's space, so row content stays in place when
        // deletion is turned off.
        viewHolder.ivDelete.setVisibility(showDelete ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return examines == null ? 0 : examines.size();
    }

    class CarBonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iamge_bg)
        CircleImageView iamgeBg;
        @BindView(R.id.text_head)
        TextView textHead;
        @BindView(R.id.image_head)
        CircleImageView imageHead;
        @BindView(R.id.leave_avatar)
        FrameLayout leaveAvatar;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.layout_content)
        RelativeLayout layoutContent;
        @BindView(R.id.tv_contact_name)
        TextView tvContactName;

        CarBonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.iv_delete)
        public void onDelete() {
            // The tag holds the position set in onBindViewHolder; remove(Object) then drops the
            // first element equal to the entry at that position.
            int pos = (Integer) ivDelete.getTag();
            examines.remove(examines.get(pos));
            notifyDataSetChanged();
        }
    }

    public void addExamines(List<Examine> mList) {
        // New entries join seenExamines before the loop, so each existing entry is compared
        // against every entry ever passed in, this call's included. Whenever an existing entry
        // shares a person id with a seen one, that seen entry is removed from mList, which is
        // changed in place. Example: examines holds id 1 and mList holds ids 1 and 2, so mList's
        // id-1 entry is removed and only id 2 is appended.
        seenExamines.addAll(mList);
        if(examines!=null){
            for(Examine examine:examines){
                for(Examine seenExam:seenExamines)
                if(examine.getPersonId().equals(seenExam.getPersonId())){
                    mList.remove(seenExam);
                }
            }
        }
        examines.addAll(mList);
        notifyDataSetChanged();
    }
}
