/*
 * Loads and shows one of four salary detail lists for the month that the enclosing salary screen
 * has selected. The int type picks the request endpoint in getNetWork and, in OnJsonCompleted,
 * which array under Data is read and which three fields fill each row. The month reaches each
 * request through the GetDateDelegate in setParams. Parsed rows are appended to the inherited
 * allItems, which the MySalaryAdapter built in getAdapter displays.
 */
package com.seldato.task.peilianteacher.ui.my.salary;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldato.task.peilianteacher.base.view.OnelistFragment;
import com.seldato.task.peilianteacher.bean.BaseData;
import com.seldato.task.peilianteacher.delegate.GetDateDelegate;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.ui.adapter.MySalaryAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MySalartList extends OnelistFragment<BaseData>{

    /**
     * Set from the tab position that created the page, so 0 to 3 in practice; it is kept in the
     * arguments so a recreated page gets the same value back.
     */
    int type=0;
    GetDateDelegate delegate;
    /**
     * Instances come from this factory, which sets context, type and delegate as plain fields and
     * keeps the type in the arguments. The delegate supplies the month for every request this list
     * makes.
     */
    public static MySalartList newInstance(Context context, GetDateDelegate delegate, int type){
        MySalartList s = new MySalartList();
        s.context = context;
        s.type = type;
        s.delegate = delegate;
        Bundle args = new Bundle();
        args.putInt("type", type);
        s.setArguments(args);
        return s;
    }

    @Override
    public String getNetWork() {
        // Uses the same numbering as the branches of OnJsonCompleted; for a type outside 0 to 3
        // the empty string is returned.
        switch (type){
            case 0:
                return NetWork.ReadBasicSalaryList;
            case 1:
               return NetWork.ReadRewardList;
            case 2:
                return NetWork.ReadLeaveFineList;
            case 3:
                return NetWork.ReadPunishFineList;
        }
        return "";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MySalaryAdapter(allItems);
    }

    @Override
    public void OnJsonCompleted(JsonObject rootObj) {
        // Each branch turns one array element into one row: title, title2 and title3 take three of
        // its fields as strings, and desc1 to desc3 hold the fixed labels shown with them. A
        // missing Data object, array or field makes get(...) return null and the chained call
        // throw, so the catch reports the failure through handleError.
        try {
            if(type==0) {
                // For example, with type 0 each element of Data.BasicSalaryList becomes a row
                // whose title, title2 and title3 are its TeachingFee, ClassTime and Duration
                // values.
                JsonArray dataObj = rootObj.get("Data").getAsJsonObject().get("BasicSalaryList").getAsJsonArray();
                for (JsonElement obj : dataObj) {
                    BaseData contentData = new BaseData();
                    JsonObject dataitem = obj.getAsJsonObject();
                    contentData.title = dataitem.get("TeachingFee").getAsString();
                    contentData.title2 = dataitem.get("ClassTime").getAsString();
                    contentData.title3 = dataitem.get("Duration").getAsString();
                    contentData.desc1 = "课时费";
                    contentData.desc2 = "上课时间";
                    contentData.desc3 = "上课时长(分钟)";
                    allItems.add(contentData);
                }
            }else if(type==1){
                JsonArray dataObj = rootObj.get("Data").getAsJsonObject().get("RewardList").getAsJsonArray();
                for (JsonElement obj : dataObj) {
                    BaseData contentData = new BaseData();
                    JsonObject dataitem = obj.getAsJsonObject();
                    contentData.title = dataitem.get("Amount").getAsString();
                    contentData.title2 = dataitem.get("RewardTime").getAsString();
                    contentData.title3 = dataitem.get("ChannelName").getAsString();
                    contentData.desc1 = "奖励金额";
                    contentData.desc2 = "奖励时间";
                    contentData.desc3 = "奖励类型";
                    allItems.add(contentData);
                }
            }else if(type==2) {
                JsonArray dataObj = rootObj.get("Data").getAsJsonObject().get("LeaveFineList").getAsJsonArray();
                for (JsonElement obj : dataObj) {
                    BaseData contentData = new BaseData();
                    JsonObject dataitem = obj.getAsJsonObject();
                    contentData.title = dataitem.get("FineAmount").getAsString();
                    contentData.title2 = dataitem.get("ApplyTime").getAsString();
                    contentData.title3 = dataitem.get("LeaveDuration").getAsString();
                    contentData.desc1 = "扣款金额";
                    contentData.desc2 = "请假时间";
                    contentData.desc3 = "请假时长";
                    allItems.add(contentData);
                }
            }else{
                JsonArray dataObj = rootObj.get("Data").getAsJsonObject().get("PunishFineList").getAsJsonArray();
                for (JsonElement obj : dataObj) {
                    BaseData contentData = new BaseData();
                    JsonObject dataitem = obj.getAsJsonObject();
                    contentData.title = dataitem.get("Amount").getAsString();
                    contentData.title2 = dataitem.get("FineTime").getAsString();
                    contentData.title3 = dataitem.get("ChannelName").getAsString();
                    contentData.desc1 = "扣款金额";
                    contentData.desc2 = "扣款时间";
                    contentData.desc3 = "处罚事由";
                    allItems.add(contentData);
                }
            }
            // The page counter advances only when the whole response parsed without throwing, and
            // an empty array still advances it; notifyDataSetChanged then redraws the list with
            // the appended rows.
            current_page++;
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            handleError("获取数据失败");
        }
    }


    @Override
    public void setParams() {
        super.setParams();
        // The month is read from the delegate each time parameters are built, so a refresh after
        // the parent changes its month sends the new value. Because this put runs after
        // super.setParams(), it would replace a Month entry written there.
        _params.put("Month", delegate.getDate());//工资月
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A page the system restored was made by the default constructor: its type comes back from
        // the arguments, and its delegate is the salary screen that holds it.
        type = getArguments().getInt("type");
        if (delegate == null) delegate = (GetDateDelegate) getParentFragment();
        // The load starts last, so that type and delegate, which getNetWork, OnJsonCompleted and
        // setParams read, are already set.
        getItems(true);
    }
}
