/*
 * A collapsible report section for one music score: a title, a four-column picture grid with an
 * add tile and delete buttons, and two groups of comment SelectViews. The didSend flag makes it
 * read-only. setData fills the picture list arr and builds the comment views. getDataValue reads
 * them back into a JsonObject plus the local pictures still to upload. Tapping the add tile calls
 * ReportActivity.startGetImgs, which hands picks back through setImgs. The first pick is resolved
 * to a file path, uploaded, and its returned URL placed at the front of arr. The adapter is built
 * over arr itself, so edits to arr followed by notifyDataSetChanged update the grid.
 */
package com.seldato.task.peilianteacher.ui.jiaowu;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.EnableLinearLayout;
import com.seldato.task.peilianteacher.base.LogUtil;
import com.seldato.task.peilianteacher.base.SelectView;
import com.seldato.task.peilianteacher.bean.AftClsOdrPic;
import com.seldato.task.peilianteacher.bean.Comment;
import com.seldato.task.peilianteacher.bean.ImgData;
import com.seldato.task.peilianteacher.bean.ReportLessonMusicScore;
import com.seldato.task.peilianteacher.bean.UploadData;
import com.seldato.task.peilianteacher.delegate.GetImgsDelegate;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ReportListView extends LinearLayout implements GetImgsDelegate {

    /**
     * Result of getDataValue: the JSON for this section, and the local pictures whose upload is
     * left to the caller.
     */
    public class RetrunData {
        public JsonObject jsonObject;
        public List<UploadData> uploadImgs;
    }

    public TextView titleView;
    public ImageButton foldBtn;
    Context mContext;
    RecyclerView recyclerView;
    LinearLayout content;
    EnableLinearLayout singlecontent;
    EnableLinearLayout multicontent;
    List<Comment> singleComment;
    List<Comment> multiComment;
    /**
     * Backing list of the grid, shared with the adapter. When editable, it holds one add tile
     * (isAdd true, url null), and every insert keeps that tile last.
     */
    List<ImgData> arr = new ArrayList<>();

    /**
     * Set by setData, and copied into the payload and into every UploadData's from field.
     */
    String MusicScoreID;


    ImgAddAdpter addAdpter;

    @Override
    public void setImgs(ArrayList<ImageItem> uris) {
        // Only the first picked item is used; an empty list does nothing.
        if (uris.size() > 0) {
            Uri uri = uris.get(0).uri;
            imageUpdate(getRealPath(uri));
        }
    }

    /**
     * didSend true makes the section read-only: the comment layouts ignore clicks, no add tile is
     * created, and no delete click is registered.
     */
    public ReportListView(Context context, boolean didSend) {
        super(context, null);
        mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.list_report, this);
        foldBtn = v.findViewById(R.id.foldbtn);
        titleView = v.findViewById(R.id.title);
        recyclerView = v.findViewById(R.id.imglist);
        content = v.findViewById(R.id.content);
        singlecontent = v.findViewById(R.id.singlecontent);
        multicontent = v.findViewById(R.id.multicontent);

        if (didSend) {
            multicontent.setCanClick(false);
            singlecontent.setCanClick(false);
        }

        foldBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Visibility of the body is the fold state; the button icon is switched to match
                // it.
                if (content.getVisibility() == View.GONE) {
                    content.setVisibility(View.VISIBLE);
                    foldBtn.setBackgroundResource(R.mipmap.fold);
                } else {
                    content.setVisibility(View.GONE);
                    foldBtn.setBackgroundResource(R.mipmap.unfold);
                }
            }
        });

        // The add tile is seeded before the adapter exists, so later inserts in setData and
        // imageUpdate land in front of it.
        if (!didSend) {
            ImgData data = new ImgData(null);
            data.isAdd = true;
            arr.add(data);
        }
        addAdpter = new ImgAddAdpter();
        addAdpter.didSend = didSend;
        recyclerView.setAdapter(addAdpter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        if (!didSend) {
            // Only ids registered here reach the child click listener, so in sent mode delete taps
            // are never delivered.
            addAdpter.addChildClickViewIds(R.id.delete);
        }

        addAdpter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    if (!didSend) {
                        // The adapter position indexes arr directly because both share one list.
                        // The add tile's delete button is hidden, so it cannot be removed this
                        // way.
                        arr.remove(position);
                        addAdpter.notifyDataSetChanged();
                    }
                }
            }
        });
        addAdpter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the add tile opens the picker. The context must be a ReportActivity, or
                // this cast throws ClassCastException.
                if (!didSend && arr.get(position).isAdd && arr.get(position).url == null) {
                    ((ReportActivity) context).startGetImgs(ReportListView.this);
                }
            }
        });
    }

    public void setData(ReportLessonMusicScore scoreData) {
        titleView.setText(scoreData.MusicScoreName);
        MusicScoreID = scoreData.MusicScoreID;
        // With the add tile present, pictures A, B give [A, add] and then [A, B, add]. When sent,
        // the list starts empty and pictures go at its end, so A, B, C give [A, B, C].
        for (AftClsOdrPic pic : scoreData.AftClsOdrPicList) {
            if (arr.size() == 0) {
                ImgData data = new ImgData(null);
                data.url = pic.PictureFile;
                arr.add(0, data);
            } else {
                ImgData data = new ImgData(null);
                data.url = pic.PictureFile;
                arr.add(addAdpter.didSend ? arr.size() : arr.size() - 1, data);
            }
        }

        singleComment = new ArrayList<>();
        multiComment = new ArrayList<>();
        for (Comment comment : scoreData.AftClsOdrCommentList) {
            // SelectMode "0" puts a comment in the single-select group; any other value goes to
            // the multi-select group.
            if (comment.SelectMode.equals("0")) {
                singleComment.add(comment);
                SelectView selectView = new SelectView(getContext());
                selectView.setData(comment);
                singlecontent.addView(selectView);
            } else {
                multiComment.add(comment);
                SelectView selectView = new SelectView(getContext());
                selectView.setData(comment);
                multicontent.addView(selectView);
            }
        }
        setCommentViews();
    }

    void setCommentViews() {

        //暂无实现
    }

    /**
     * setData must have run first, since it creates the comment lists checked here. Comments come
     * out single-select first, then multi-select, each in child order.
     */
    public RetrunData getDataValue() {
        JsonObject data = new JsonObject();
        data.addProperty("MusicScoreID", MusicScoreID);

        JsonArray commentList = new JsonArray();
        if(singleComment.size()>0){
            for (int i = 0; i < singlecontent.getChildCount(); i++) {
                View v = singlecontent.getChildAt(i);
                // Children are matched by simple class name, so other views in these layouts are
                // skipped.
                if (v.getClass().getSimpleName().equals("SelectView")) {
                    SelectView selectView = (SelectView)v;
                    commentList.add(selectView.getValues());
                }
            }
        }

        if(multiComment.size()>0){
            for (int i = 0; i < multicontent.getChildCount(); i++) {
                View v = multicontent.getChildAt(i);
                if (v.getClass().getSimpleName().equals("SelectView")) {
                    SelectView selectView = (SelectView)v;
                    commentList.add(selectView.getValues());
                }
            }
        }
        data.add("AftClsOdrCommentList", commentList);

        JsonArray imgList = new JsonArray();
        List<UploadData> uploadDataList = new ArrayList<>();
        // The add tile is skipped. A picture with a url becomes {"PictureFile": url}; a local one
        // becomes an empty object plus an UploadData for its path. Example: [url A, local B, add]
        // gives [{"PictureFile":A}, {}] and one UploadData for B, so the empty object keeps B's
        // slot.
        for (ImgData imgData : arr) {
            if (!imgData.isAdd) {
                JsonObject imgData2 = new JsonObject();
                if (imgData.url == null) {
                    UploadData uploadData = new UploadData();
                    uploadData.uri = imgData.path.toString();
                    uploadData.from = MusicScoreID;
                    uploadDataList.add(uploadData);
                } else {
                    imgData2.addProperty("PictureFile", imgData.url);
                }
                imgList.add(imgData2);
            }
        }
        data.add("AftClsOdrPicList", imgList);

        RetrunData retrunData = new RetrunData();
        retrunData.jsonObject = data;
        retrunData.uploadImgs = uploadDataList;
        return retrunData;
    }

    /**
     * Returns the live list the grid shows, not a copy.
     */
    public List<ImgData> getImgs() {
        return arr;
    }

    /**
     * Reads Data.FileUrlList[0].FileUrl from the response and inserts it at index 0, ahead of
     * earlier pictures and the add tile. If the list is empty nothing is added; if the result is
     * null, only the error is logged.
     */
    void imageUpdate(String uri) {
        IonUtils.getJsonResultWithFile(getContext(), NetWork.FileUploadServ, uri, new JsonCallBack() {
            @Override
            public void onCompleted(String err, JsonObject result) {
                if (result != null) {
                    JsonObject data = result.get("Data").getAsJsonObject();
                    JsonArray fileUrlList = data.get("FileUrlList").getAsJsonArray();
                    if (fileUrlList.size() > 0) {
                        JsonObject fileUrlObject = fileUrlList.get(0).getAsJsonObject();
                        String url = fileUrlObject.get("FileUrl").getAsString();
                        arr.add(0, new ImgData(null, url));
                        addAdpter.notifyDataSetChanged();
                    }
                } else {
                    LogUtil.elong("->", err);
                }
            }
        });
    }


    /**
     * A content uri is queried for the MediaStore DATA column of its first row, and a file uri
     * gives its path. Any other uri, or null, gives null. Each cursor this opens is closed on
     * every branch.
     */
    private String getRealPath(Uri uri) {
        String realPath = null;
        if (uri != null) {
            if (uri.getScheme().toString().compareTo("content") == 0) {
                Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            // This throws IllegalArgumentException when the provider has no DATA
                            // column; that is caught, so realPath stays null.
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            realPath = cursor.getString(column_index);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } finally {
                            cursor.close();
                        }
                    } else {
                        cursor.close();
                    }
                }
            } else if (uri.getScheme().compareTo("file") == 0) {
                realPath = uri.getPath();
            }
        }
        return realPath;
    }

    /**
     * Grid adapter over arr, showing remote, local and add-tile cells.
     */
    class ImgAddAdpter extends BaseQuickAdapter<ImgData, BaseViewHolder> {

        boolean didSend = false;

        public ImgAddAdpter() {
            super(R.layout.list_imgadd, arr);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ImgData data) {
            // Pictures show delete and the add tile shows its add image.
            viewHolder.setVisible(R.id.delete, !data.isAdd);
            viewHolder.setVisible(R.id.addimg, data.isAdd);

            // In sent mode, delete is hidden on pictures as well, so no cell offers it.
            if (didSend) {
                if (!data.isAdd) {
                    viewHolder.setVisible(R.id.delete, false);
                }
            }

            // A url is loaded with Glide, and a local path with ImagePicker's image loader, which
            // needs the context to be a ReportActivity. The add tile shows a fixed drawable.
            if (!data.isAdd) {
                if (data.url != null) {
                    Glide.with(getContext()).load(data.url).into((ImageView) viewHolder.getView(R.id.img));
                } else {
                    ImagePicker.getInstance().getImageLoader().displayImage(((ReportActivity) getContext()), data.path, (ImageView) viewHolder.getView(R.id.img), 0, 0);
                }
            } else {
                Glide.with(getContext()).load(R.drawable.img_add_temp).into((ImageView) viewHolder.getView(R.id.img));
            }
        }
    }

}
