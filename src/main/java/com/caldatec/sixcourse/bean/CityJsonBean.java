package com.caldatec.sixcourse.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of assets/province.json with its cities and their districts; the picker shows its name.
 */
public class CityJsonBean implements IPickerViewData {

    private String name;
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityListBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
