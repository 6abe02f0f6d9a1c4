/*
 * Bottom popup that shows the current province, city and district and lists districts to pick
 * from. The constructor fills the labels and feeds the list to an adapter; tapping a row clears
 * the previous selection flag, flags the tapped CityRegion, puts its name in the district label,
 * reports its id and name to the listener and redraws the list. Selection lives in the CityRegion
 * objects through setSelect, so items in the list passed in are changed in place. setDistricts
 * swaps the data without rebuilding the window.
 */
package com.bralevo.broker.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.broker.adapter.CommonAdapter;
import com.bralevo.broker.adapter.CommonViewHolder;
import com.bralevo.broker.bean.CityRegion;
import com.bralevo.shop.mobile.broker.R;

import java.util.List;

public class RegionOfCityPopupWindow extends PopupWindow {
    private RegionOfCityHolder mRegionOfCityHolder;
    private RegionOfCityAdapter mRegionOfCityAdapter;
    private OnSelectListener mOnSelectListener;

    public RegionOfCityPopupWindow(@NonNull Context context, String province, String city, String district, List<CityRegion> districts) {
        initView(context, province ,city, district, districts);
    }

    @SuppressWarnings("deprecation")
    private void initView(Context context, String province, String city, String district, List<CityRegion> districts) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.region_of_city_pop_layout, null);
        mRegionOfCityHolder = new RegionOfCityHolder(view);
        mRegionOfCityHolder.mRegionProvince.setText(province);
        mRegionOfCityHolder.mRegionCity.setText(city);
        mRegionOfCityHolder.mRegionDistrict.setText(district);
        mRegionOfCityAdapter = new RegionOfCityAdapter(context, R.layout.item_area);
        mRegionOfCityAdapter.setList(districts);
        mRegionOfCityHolder.mRegionLv.setAdapter(mRegionOfCityAdapter);
        mRegionOfCityHolder.mRegionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Unflags the item the adapter last drew as selected; otherwise two rows would
                // show the check mark after the redraw.
                mRegionOfCityAdapter.resetLastSelect();
                CityRegion cityRegion = mRegionOfCityAdapter.getItem(i);
                // The flag is read by convert on the redraw that notifyDataSetChanged triggers
                // below.
                cityRegion.setSelect(true);
                mRegionOfCityHolder.mRegionDistrict.setText(cityRegion.getName());
                if(mOnSelectListener != null)
                    mOnSelectListener.select(cityRegion.getId(), cityRegion.getName());
                mRegionOfCityAdapter.notifyDataSetChanged();
            }
        });

        setContentView(view);
        //设置宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        //点击外面消失
        this.setOutsideTouchable(true);
        this.update();
      /*
       *显示状态为透明
       */
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
       /*
        *动画效果
        */
        this.setAnimationStyle(R.style.PopupAnimation);

    }

    /**
     * Bottom gravity with the wrap-content height set in initView places the panel at the lower
     * edge, only as tall as its content; a second call while visible is ignored.
     */
    public void showWindow(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The old list's last selected item stays remembered in the adapter, so the next tap clears
     * that flag on the old item, not on one from the new list.
     */
    public void setDistricts(List<CityRegion> data){
        if(mRegionOfCityAdapter != null){
            mRegionOfCityAdapter.setList(data);
        }
    }


    public void dismissWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Draws each district's name and check mark and remembers the flagged item it drew most
     * recently, so resetLastSelect can clear it.
     */
    private class RegionOfCityAdapter extends CommonAdapter<CityRegion> {
        private CityRegion selectCityRegion;

        public RegionOfCityAdapter(Context mContext, int layoutId) {
            super(mContext, layoutId);
        }

        @Override
        public void convert(CommonViewHolder holder, CityRegion Item) {
            String name = Item.getName();
            // A null or empty name leaves the text view as it was.
            if (!TextUtils.isEmpty(name)) {
                holder.setText(R.id.textView, Item.getName());
            }

            if(Item.isSelect()){
                this.selectCityRegion = Item;
            }
            // GONE rather than INVISIBLE, so unselected rows keep no space for the mark.
            holder.getView(R.id.imageViewCheckMark).setVisibility(Item.isSelect() ?View.VISIBLE :View.GONE );

        }

        public void resetLastSelect() {
            if(selectCityRegion != null){
                selectCityRegion.setSelect(false);
            }
        }
    }

    public OnSelectListener getOnSelectListener() {
        return mOnSelectListener;
    }

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    public interface OnSelectListener{
        void select(String Id,String name);
    }

    /**
     * Fields are package-private so the generated binding class can assign them.
     */
    static class RegionOfCityHolder {
        @BindView(R.id.region_province)
        TextView mRegionProvince;
        @BindView(R.id.region_city)
        TextView mRegionCity;
        @BindView(R.id.region_district)
        TextView mRegionDistrict;
        @BindView(R.id.region_lv)
        ListView mRegionLv;

        RegionOfCityHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
