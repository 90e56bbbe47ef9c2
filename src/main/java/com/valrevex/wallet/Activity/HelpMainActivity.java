/*
 * Shows a help menu: a grid of six icon-and-label cells, a tappable service phone number, and a
 * title bar whose back button closes the screen. onCreate inflates the layout and binds the views,
 * then sets up the title bar and the grid in that order, because both use the bound fields.
 * Tapping a cell maps its position to a help page address and opens HelpDetailActivity with that
 * address as an extra. Tapping the number starts a phone call through IntentUtils.
 */
package com.valrevex.wallet.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevex.wallet.Base.BaseActivity;
import com.valrevex.wallet.R;
import com.valrevex.wallet.View.Titlebar;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpMainActivity extends BaseActivity{
    @BindView(R.id.help_main_titlebar)
    Titlebar titlebar;
    @BindView(R.id.tv_service_num)
    TextView tvNum;
    @BindView(R.id.gv_help_main)
    GridView gvMain;
    private SimpleAdapter adapter;

    private WeakReference<Activity> activityRef;
    private static final String IMAGE="image";
    private static final String TEXT="text";
    /**
     * iconIds and titles are parallel arrays read by the same index in initGrid, and both hold six
     * entries; a shorter titles array would throw there.
     */
    private int[] iconIds={R.mipmap.help_zhima_auth,R.mipmap.help_realname_auth,R.mipmap.help_bank_auth,
            R.mipmap.help_phone_auth,R.mipmap.help_borrow_money,R.mipmap.help_overdue};
    private String[] titles={"芝麻信用","实名认证","银行卡认证","手机认证","借款还款","逾期费用"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, including a missing bound view, is printed and swallowed, so
        // the screen may be left partly initialised.
        try{
            setContentView(R.layout.activity_help_main);
            ButterKnife.bind(this);
            activityRef = new WeakReference<Activity>(this);
            initTitlebar();
            initGrid();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initTitlebar() {
        titlebar.setTitle(AppUtils.getString(R.string.help_title_bar));
        titlebar.setTitleBarClickListener(new Titlebar.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void initGrid() {
        // Each cell becomes one map keyed by IMAGE and TEXT. SimpleAdapter then copies values by
        // position, so from[0] fills iv_help_img and from[1] fills tv_help_name.
        List<Map<String,Object>> list=new ArrayList<Map<String, Object>>();
        for (int i=0;i<iconIds.length;i++){
            Map<String,Object> map=new HashMap<>();
            map.put(IMAGE,iconIds[i]);
            map.put(TEXT,titles[i]);
            list.add(map);
        }
        String[] from={IMAGE,TEXT};
        int[] to={R.id.iv_help_img,R.id.tv_help_name};
        adapter=new SimpleAdapter(this,list,R.layout.item_help_main,from,to);
        gvMain.setAdapter(adapter);
        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialled number comes from a string resource, not from the text shown in
                // tvNum.
                IntentUtils.callPhone(HelpMainActivity.this,AppUtils.getString(R.string.help_service_phone_num));
            }
        });
        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions do not map to pages in order: the third cell opens page 4 and the
                // fourth cell opens page 3, while every other position uses its own number plus
                // one.
                String url="";
                switch (position){
                    case 0:
                        url="https://admin.loan.example/help/help1.html";
                        break;
                    case 1:
                        url="https://admin.loan.example/help/help2.html";
                        break;
                    case 2:
                        url="https://admin.loan.example/help/help4.html";
                        break;
                    case 3:
                        url="https://admin.loan.example/help/help3.html";
                        break;
                    case 4:
                        url="https://admin.loan.example/help/help5.html";
                        break;
                    case 5:
                        url="https://admin.loan.example/help/help6.html";
                        break;
                }
                // The chosen address is passed under the extra key key_help_detail.
                IntentUtils.startActivityWithExtra(HelpMainActivity.this, HelpDetailActivity.class,"key_help_detail",url);
            }
        });

    }
}
