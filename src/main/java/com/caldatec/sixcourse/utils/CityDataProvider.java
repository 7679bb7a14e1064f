/*
 * Loads a province, city and area hierarchy from the asset province.json on a background thread
 * that the constructor starts, and exposes it as the parsed beans plus two parallel name lists.
 * cityNames.get(i).get(j) is city j of province i, and areaNames.get(i).get(j) lists that city's
 * areas, so indexes line up across both lists and getCities(). Until loading finishes the getters
 * return the initial empty lists, so callers must fetch them again afterwards rather than keep the
 * first references.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;

import com.caldatec.sixcourse.bean.CityJsonBean;

import java.util.ArrayList;

import org.json.JSONArray;

public class CityDataProvider {
    /**
     * volatile so that the lists the loader thread swaps in are seen by other threads.
     */
    private volatile ArrayList<CityJsonBean> cities = new ArrayList<CityJsonBean>();
    private volatile ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();
    private volatile ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<ArrayList<ArrayList<String>>>();

    private boolean dataLoaded = false;
    private Context context;

    public CityDataProvider(Context context) {
        this.context = context;
        Thread loadDataTask = new Thread() {
            @Override
            public void run() {
                super.run();
                loadCityData();
            }
        };
        loadDataTask.start();
    }

    public ArrayList<CityJsonBean> getCities() {
        return cities;
    }

    public ArrayList<ArrayList<String>> getCityNames() {
        return cityNames;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getAreaNames() {
        return areaNames;
    }

    /**
     * Builds every list in locals and assigns the fields only at the end, so a reader sees either
     * an empty list or a complete one, never a half-filled one.
     */
    private void loadCityData() {
        AssetTextReader assetTextReader = new AssetTextReader();
        String cityJsonData = assetTextReader.readAssetText(context, "province.json");
        ArrayList<CityJsonBean> cities = parseCities(cityJsonData);
        ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<ArrayList<ArrayList<String>>>();
        for(int i=0; i<cities.size(); i++) {
            ArrayList<String> tempCityNames = new ArrayList<String>();
            ArrayList<ArrayList<String>> tempAreaNames = new ArrayList<ArrayList<String>>();
            for(int j=0; j<cities.get(i).getCityList().size(); ++j) {
                tempCityNames.add(cities.get(i).getCityList().get(j).getName());
                ArrayList<String> tempListArea = new ArrayList<String>();
                // A city with no areas still gets a one-entry list holding an empty string, which
                // keeps area positions aligned with city positions.
                if(cities.get(i).getCityList().get(j).getArea() == null || cities.get(i).getCityList().get(j).getArea().size() == 0) {
                    tempListArea.add("");
                    tempAreaNames.add(tempListArea);
                    continue;
                }
                for(int k=0; k<cities.get(i).getCityList().get(j).getArea().size(); ++k) {
                    tempListArea.add(cities.get(i).getCityList().get(j).getArea().get(k));
                }
                tempAreaNames.add(tempListArea);
            }
            cityNames.add(tempCityNames);
            areaNames.add(tempAreaNames);
        }
        this.cityNames = cityNames;
        this.areaNames = areaNames;
        this.cities = cities;
    }

    /**
     * Parses a JSON array and maps each element to a CityJsonBean through Gson. Any exception
     * stops parsing and returns the beans read so far, so malformed or empty input gives an empty
     * or partial list.
     */
    public ArrayList<CityJsonBean> parseCities(String response) {
        ArrayList<CityJsonBean> cities = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(response);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                cities.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }
}
