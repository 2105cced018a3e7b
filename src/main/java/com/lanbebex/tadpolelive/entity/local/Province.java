/*
 * Pairs a province name with its list of City entries and supplies the picker text through
 * IPickerViewData by returning the province field unchanged. A null province gives the picker a
 * null text. The city list is stored as given and may be null.
 */
package com.lanbebex.tadpolelive.entity.local;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One entry of assets/places.json, read with fastjson.
 */
public class Province implements IPickerViewData {

    private String province;
    private List<City> city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    /**
     * The text the province picker shows.
     */
    @Override
    public String getPickerViewText() {
        return province;
    }
}
