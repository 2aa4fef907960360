/*
 * Lets the user pick musical instruments, grouped by type, and passes the chosen instrument IDs to
 * LoginActivity. afterCreate builds the tag adapter first and then requests the type list. When
 * the response arrives, setup builds a title bar with one tab per type and shows the first type's
 * instruments. Switching tabs saves the current tab's selected positions into lastSet before
 * loading the new tab's instruments into the shared mVals list, so selections survive tab changes.
 * Each tag tap rebuilds the comma-separated ID string from every saved selection and restyles the
 * confirm button.
 */
package com.seldato.task.peilianteacher.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.fragment.BaseNaviFragment;
import com.seldato.task.peilianteacher.bean.MusicInst;
import com.seldato.task.peilianteacher.bean.MusicInstType;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class InstrumentFragment extends BaseNaviFragment {

    /**
     * Filled once from the server response; the tab index used by the title bar, by the lastSet
     * keys and by setTagData is an index into this list.
     */
    List<MusicInstType> musicInstTypes = new ArrayList<>();

    @BindView(R.id.magic_indicator) MagicIndicator magicIndicator;
    @BindView(R.id.search_page_flowlayout) TagFlowLayout tagFlowLayout;
    @BindView(R.id.cfm) Button cfmBtn;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // setTag must run before any setTagData call, because setTagData calls notifyDataChanged
        // on the adapter that setTag creates.
        setTag();
        getData();
    }

    void getData() {
        CustomProgressDialog.showLoading(context);
        // The request sends no parameters; the callback parses the response's Data array into
        // musicInstTypes and only then builds the tabs.
        IonUtils.getJsonResult(context, NetWork.ReadMusicInstList, null, new JsonCallBack() {
            @Override
            public void onCompleted(String error, JsonObject result) {
                CustomProgressDialog.stopLoading();;
                if (result != null) {
                    try {
                        Gson mGson = new Gson();
                        // A missing Data member or a non-array value throws here and is handled by
                        // the catch below, which shows a fixed message; so is any Gson parsing
                        // failure.
                        JsonArray jsonArray = result.get("Data").getAsJsonArray();
                        for (JsonElement musicTypeJson :  jsonArray) {
                            MusicInstType aType = mGson.fromJson(musicTypeJson, MusicInstType.class);
                            musicInstTypes.add(aType);
                        }
                        // setup runs only after the whole array has parsed without an exception.
                        setup();

                    } catch (Exception e) {
                        handleError("获取数据失败");
                    }

                } else {

                    // On a failed request the error text from the callback is shown as it is.
                    handleError(error);
                }

            }
        });

        // The listener is attached right away, not after the response arrives. A tap does nothing
        // until an instrument is chosen, because MusicInstIDList stays null until changeButtonType
        // first runs and is empty while nothing is selected.
        cfmBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (MusicInstIDList != null && MusicInstIDList.length() > 0) {
                    ((LoginActivity)context).setRegistData(MusicInstIDList);
                }
            }
        });
    }

    void setup() {
        // lastSet is created here, so setTagData and changeButtonType rely on setup having run
        // first; it maps a tab index to the positions selected in that tab.
        lastSet = new HashMap<>();

        final CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return musicInstTypes.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(musicInstTypes.get(index).MusicInstTypeName);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#858585"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#1A1A1A"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The indicator is driven by hand here: select the page, snap its line to
                        // the tapped tab with zero offset, then swap the tag list.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        setTagData(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // With an empty list no tab is selected and the tag layout stays empty.
        if (musicInstTypes.size() > 0) {
            setTagData(0);
        }
    }


    /**
     * Shared backing list of the tag adapter; setTagData replaces its contents in place so the
     * adapter built in setTag keeps seeing the same list object.
     */
    List<MusicInst> mVals = new ArrayList<>();
    TagAdapter mTagAdapter;

    /**
     * Example: with tab 0 showing and positions {1, 3} selected, switching to tab 2 stores
     * lastSet[0] = {1, 3}, fills mVals with type 2's instruments, and reapplies lastSet[2] if tab
     * 2 was shown before.
     */
    void setTagData(int pos) {
        // lastIndex is -1 only before the first tab is shown, when there is no selection to save.
        if (lastIndex != -1) {
            lastSet.put(lastIndex, tagFlowLayout.getSelectedList());
        }

        lastIndex = pos;

        mVals.clear();
        for (MusicInst inst : musicInstTypes.get(pos).MusicInstList) {
            mVals.add(inst);
        }

        // The refresh comes before restoring the selection, so the restored positions are marked
        // on the new list.
        mTagAdapter.notifyDataChanged();

        if (lastSet.get(pos) != null) {
            mTagAdapter.setSelectedList(lastSet.get(pos));
        }
    }

    MusicInst selectedMusicInst;
    Map<Integer, Set<Integer>> lastSet;
    /**
     * Index of the tab currently shown in the tag layout, or -1 before the first one.
     */
    int lastIndex = -1;
    /**
     * Comma-separated MusicInstID values of the selected instruments across every saved tab, with
     * no trailing comma; null until the first tag tap.
     */
    String MusicInstIDList;

    void setTag() {

        final LayoutInflater mInflater = LayoutInflater.from(context);
        mTagAdapter = new TagAdapter<MusicInst>(mVals)
        {
            @Override
            public View getView(FlowLayout parent, int position, MusicInst musicInst)
            {
                // Inflated with the flow layout as parent for its layout params but not attached
                // (false), so the flow layout can add the view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.flowlayout_tv,
                        tagFlowLayout, false);
                tv.setText(musicInst.MusicInstName);

                return tv;
            }
        };
        tagFlowLayout.setAdapter(mTagAdapter);

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // changeButtonType reads tagFlowLayout.getSelectedList(), so it depends on the
                // tapped tag's selection state being updated before this listener runs.
                changeButtonType();
                return false;
            }
        });
    }

    /**
     * Saves the current tab's selection, then walks every saved tab: the key is a type index and
     * each set entry is a position within that type's MusicInstList. Example: lastSet {0: {1}, 2:
     * {0}} with IDs 7 and 12 builds "7,12," and the trim below gives "7,12"; the order follows the
     * map's iteration.
     */
    void changeButtonType() {
        if (lastIndex != -1) {
            lastSet.put(lastIndex, tagFlowLayout.getSelectedList());
        }
        MusicInstIDList = "";

        for (Integer key : lastSet.keySet()) {
            Set<Integer> setVal = lastSet.get(key);
            for (Integer i : setVal) {
                MusicInst inst = musicInstTypes.get(key).MusicInstList.get(i);
                MusicInstIDList = MusicInstIDList + inst.MusicInstID + ",";
            }
        }
        // An empty string means nothing is selected in any saved tab, so the button gets the gray
        // style; otherwise the trailing comma is cut off and the enabled style is applied.
        if (MusicInstIDList.length() == 0) {
            cfmBtn.setBackgroundResource(R.drawable.round_deepgray);
            cfmBtn.setTextColor(Color.DKGRAY);
        } else {
            MusicInstIDList = MusicInstIDList.substring(0, MusicInstIDList.length() - 1);
            cfmBtn.setBackgroundResource(R.drawable.button_cantap);
            cfmBtn.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_instrument;
    }
}
