/*
 * Shows textbooks as cards with a name, a profile line and a cover image, and loads each cover
 * from the item's image file reference through Glide.
 */
package com.seldato.task.peilianteacher.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.bean.TextBook;

import java.util.List;

//教材
public class TextBookAdapter extends BaseQuickAdapter<TextBook, BaseViewHolder> {

    public TextBookAdapter(List<TextBook> data) {
        super(R.layout.list_musicbook, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, final TextBook item) {
        holder.setText(R.id.MusicBookName, item.TextBookOpusName)
                .setText(R.id.Author, item.Profile);

        ImageView img = holder.getView(R.id.img);
        // Glide loads the image asynchronously, and because the request is tied to the view it
        // replaces any earlier load still pending on a recycled row.
        Glide.with(getContext()).load(item.ImageFile).into(img);
    }


}
