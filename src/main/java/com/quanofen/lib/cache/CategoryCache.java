/*
 * Keeps one shared, lock-guarded copy of a two-level category tree, an id lookup map, five filter
 * lists and a list of recent picks. It loads them from preferences stored under SAVE_PATH, and
 * falls back to the local category1/Category2 database tables when the stored tree is incomplete.
 * getInitialize returns the shared instance and starts a category list command when at least a
 * minute has passed since updateTime. Save and saveFilter replace the in-memory data and write it
 * back as JSON. A roaming tree for another city, filled by SaveRoam, is used instead of the normal
 * tree whenever a positive city id is passed or stored. Registered CategoryChange listeners are
 * called by change and changeRoam.
 */
package com.quanofen.lib.cache;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.GCCommand;
import com.quanofen.lib.command.category.GCCategoryCityListCommand;
import com.quanofen.lib.command.category.GCCategoryListCommand;
import com.quanofen.lib.common.SharedPreferencesConfig;
import com.quanofen.lib.db.OperateCategory1;
import com.quanofen.lib.db.OperateCategory2;
import com.quanofen.lib.entity.Location;
import com.quanofen.lib.entity.UICategory;
import com.quanofen.lib.info.Category1;
import com.quanofen.lib.info.Category2;
import com.quanofen.model.cache.LocationCache;
import com.quanofen.model.entity.FilterEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.JsonHelper;
import unnamed.TypeToken;

/**
 * 类目缓存
 */
public class CategoryCache
{
    // 类目存储文件路径
    private static final String SAVE_PATH = "CategoryCache_v4";

    // 数据存储名
    private static final String NAME_CATEGORY1 = "category1";
    private static final String NAME_CATEGORY2 = "category2";
    /**
     * NAME_MD5 and NAME_TIME are written only by Save and read back only by getMd5 and getTime;
     * init never reads them.
     */
    private static final String NAME_MD5       = "md5";
    private static final String NAME_TIME      = "time";
    private static final String NAME_MAP_KEY   = "MapKey";
    private static final String NAME_RECENT    = "Recent";

    // 所有的过滤条件
    private static final String NAME_FLAG        = "flagFilter";
    private static final String NAME_BUSINESS    = "businessFilter";
    private static final String NAME_DISTANCE    = "distanceFilter";
    private static final String NAME_ORDER       = "orderBy";
    private static final String NAME_PRICE       = "priceFilter";

    /**
     * Created lazily by getInitialize; the constructor stays public, so other instances can still
     * be built.
     */
    private static CategoryCache categoryCache;
    private List<UICategory> category1List;
    private Map<Integer, List<UICategory>> category2Map;
    /**
     * Maps each first-level id to itself and, when built by localDefault, each second-level id to
     * its parent; getLevel and getCategory depend on this shape.
     */
    private Map<Integer, UICategory> mapKey;
    /**
     * Guards the tree, roaming and filter fields; listRecent and the two listener lists are not
     * accessed under it.
     */
    private Lock lock = new ReentrantLock();
    /**
     * The roaming request that is running; setRoamCity cancels it before starting another.
     */
    private GCCommand command;
    private List<FilterEntity> flagFilter;
    private List<FilterEntity> businessFilter;
    private List<FilterEntity> distanceFilter;
    private List<FilterEntity> orderByFilter;
    private List<FilterEntity> priceFilter;
    private List<CategoryChange> changeList;
    private List<CategoryChange> changeRoamList;

    /**
     * 获取单例，距上次请求超过一分钟时重新请求类目列表
     */
    public static CategoryCache getInitialize()
    {
        if (categoryCache == null)
        {
            categoryCache = new CategoryCache();
        }
        // With updateTime at 0 the first call always fires; afterwards a call 30 s after the last
        // request returns without one, and a call at 61 s starts a new one.
        if(categoryCache.updateTime + (60000) <= System.currentTimeMillis())
        {
            categoryCache.updateTime = System.currentTimeMillis();
            new GCCategoryListCommand().Execute();
        }
        return categoryCache;
    }

    private List<UICategory> listRecent;

    public CategoryCache()
    {
        // If init leaves either level missing or empty, the database defaults replace the whole
        // tree.
        init();
        if (isReadLocal()) localDefault();
    }
    /**
     * 初始化数据
     */
    private void init()
    {
        // The category1 entry gates everything: when it is empty even the filters stay null, and
        // their getters then hand out new empty lists.
        String json = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_CATEGORY1);
        if(!TextUtils.isEmpty(json))
        {
            JsonHelper helper = new JsonHelper();
            lock.lock();
            try
            {
                // Filters are read first so they load even when the tree parsing below returns
                // early.
                flagFilter = initFilter(NAME_FLAG);
                businessFilter = initFilter(NAME_BUSINESS);
                orderByFilter = initFilter(NAME_ORDER);
                distanceFilter = initFilter(NAME_DISTANCE);
                priceFilter = initFilter(NAME_PRICE);

                category1List = helper.fromJson(json, new TypeToken<ArrayList<UICategory>>()
                {
                }.getType());
                // An empty first level is left as is; isReadLocal then reports true and the
                // constructor loads the database defaults.
                if(category1List == null || category1List.size() == 0)return;
                json = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_CATEGORY2);
                if(TextUtils.isEmpty(json))
                {
                    // Dropping the first level when the second is missing makes isReadLocal true,
                    // so the tree comes wholly from the database rather than half from storage.
                    category1List = null;
                    return;
                }
                category2Map = helper.fromJson(json, new TypeToken<Map<Integer,ArrayList<UICategory>>>()
                {
                }.getType());
                if(category2Map == null || category2Map.size() == 0)
                {
                    category1List = null;
                    return;
                }
                json = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_MAP_KEY);
                // A missing key map clears both levels for the same reason, because getLevel and
                // getCategory cannot work without it.
                mapKey = helper.fromJson(json, new TypeToken<Map<Integer,UICategory>>()
                {
                }.getType());
                if(mapKey == null || mapKey.size() == 0)
                {
                    category1List = null;
                    category2Map = null;
                    return;
                }

                json = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_RECENT);
                // Recent picks are optional; without them listRecent stays null and the loaded
                // tree is kept.
                if(TextUtils.isEmpty(json))return;
                listRecent = helper.fromJson(json, new TypeToken<List<UICategory>>()
                {
                }.getType());
            }catch (Exception e)
            {}finally
            {
                lock.unlock();
            }
        }
    }
    /**
     * Returns the list parsed from the fileName entry, or a new empty list when the entry is empty
     * or parsing throws.
     */
    private List<FilterEntity> initFilter(String fileName)
    {
        List<FilterEntity> list ;
        try
        {
            String json = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, fileName);
            if(TextUtils.isEmpty(json))
            {
                list = Lists.newArrayList();
            }else
            {
                JsonHelper helper = new JsonHelper();
                list = helper.fromJson(json, new TypeToken<List<FilterEntity>>(){}.getType());
            }
        }catch (Exception e)
        {
            list = Lists.newArrayList();
        }
        return list;
    }

    /**
     * 是否需要读取本地默认类目
     * @return 是否需要
     */
    private boolean isReadLocal()
    {
        // mapKey is not checked here, only the two levels.
        lock.lock();
        try
        {
            if(category1List == null)return true;
            if(category2Map == null)return true;
            if(category1List.size() == 0)return true;
            if(category2Map.size() == 0)return true;
            return false;
        }finally
        {
            lock.unlock();
        }
    }
    /**
     * Public, so callers can push the next getInitialize refresh back or force it by resetting it
     * to 0.
     */
    public long updateTime = 0;

    /**
     * 将默认类目读入内存
     */
    private void localDefault()
    {
        lock.lock();
        try
        {
            // First-level rows come from the category1 table, each mapped to itself in mapKey
            // below.
            category1List = Category1.toList(new OperateCategory1().SelectQuery("select * from category1 where 1=1"));
            // Set before the empty check, so with no first-level rows the map is empty while
            // mapKey keeps its earlier value.
            category2Map = new HashMap<>();
            if(category1List == null || category1List.size() == 0)return;
            mapKey = new HashMap<>();
            for (UICategory category : category1List)
            {
                mapKey.put(category.id, category);
            }
            // The join attaches each Category2 row's parent name and CH fields via categoryAttrId.
            List<Category2> infoCategory = new OperateCategory2().SelectQuery("select a.*,b.categoryCH as categoryAttrCH,b.categoryName as categoryAttrName from Category2 a,Category1 b where a.categoryAttrId=b.categoryId ");
            if (infoCategory == null || infoCategory.size() == 0) return;
            List<UICategory> list;
            UICategory key;
            for (Category2 info : infoCategory)
            {
                key = mapKey.get(info.getCategoryAttrId());
                // Rows whose parent is not among the first-level rows are skipped.
                if(key == null) continue;
                list = category2Map.get(key.id);
                if (list == null)
                {
                    list = new ArrayList<>();
                    category2Map.put(key.id, list);
                }
                // Mapping a child id to its parent lets getLevel tell the levels apart: for parent
                // 5 and child 12, mapKey.get(12).id is 5, not 12, so the level is 2.
                mapKey.put(info.getCategoryId(), key);
                list.add(info.toEntity());
            }
        }catch (Exception e)
        {
            // On any failure all three are cleared, so the getters fall back to empty lists and
            // getMapKey returns null.
            category1List = null;
            category2Map = null;
            mapKey = null;
        }finally
        {
            lock.unlock();
        }
    }

    /**
     * Keeps the given list references and writes each as JSON; a null list is stored as an empty
     * string, which initFilter reads back as an empty list. The parameter order (business,
     * distance, order, flag, price) differs from the field order.
     */
    public boolean saveFilter(List<FilterEntity> businessFilterTemp,List<FilterEntity> distanceFilterTemp,
                              List<FilterEntity> orderTemp,List<FilterEntity> flagFilterTemp,
                              List<FilterEntity> priceTemp)
    {
         lock.lock();

        try
        {
            flagFilter = flagFilterTemp;
            businessFilter = businessFilterTemp;

            distanceFilter = distanceFilterTemp;
            orderByFilter = orderTemp;
            priceFilter = priceTemp;

            JsonHelper helper = new JsonHelper();
            String flagJson = (flagFilter == null || flagFilter.size() < 0? "": helper.toJson(flagFilter));
            String businessJson = (businessFilter == null || businessFilter.size() < 0? "": helper.toJson(businessFilter));
            String distanceJson = (distanceFilter == null || distanceFilter.size() < 0? "": helper.toJson(distanceFilter));
            String orderJson = (orderByFilter == null || orderByFilter.size() < 0? "": helper.toJson(orderByFilter));
            String priceJson = (priceFilter == null || priceFilter.size() < 0? "": helper.toJson(priceFilter));

            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_FLAG, flagJson);
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_BUSINESS, businessJson);
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_DISTANCE, distanceJson);
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_ORDER, orderJson);
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_PRICE, priceJson);

        }finally
        {
            lock.unlock();
        }
        return true;

    }
    /**
     * 保存数据入内存并持久化
     * @param listCategory1 一级列表
     * @param map2 二级列表
     * @return 是否成功
     */
    public boolean Save(List<UICategory> listCategory1,Map<Integer,List<UICategory>> map2,Map<Integer, UICategory> map,String md5,long time)
    {
        String json1;
        String json2;
        String keyMap;
        lock.lock();
        try
        {
            // The caller's collections are kept by reference, so later edits to them change the
            // cache.
            category1List = listCategory1;
            category2Map = map2;
            mapKey = map;
            json1 = "";
            json2 = "";
            keyMap = "";
            JsonHelper helper = new JsonHelper();
            // A null level is stored as an empty string; an empty category1 entry makes the next
            // start skip all stored data and load the database tree.
            if(category1List != null && category1List.size() >= 0)
            {
                json1 = helper.toJson(category1List);
            }
            if(category2Map != null && category2Map.size() >= 0)
            {
                json2 = helper.toJson(category2Map);
            }
            if(mapKey != null && mapKey.size() >= 0)
            {
                keyMap = helper.toJson(mapKey);
            }
            // Each value is written under its own key, one call after another.
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_CATEGORY1, json1);
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_CATEGORY2, json2);
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_MD5, md5);
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_TIME, String.valueOf(time));
            SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_MAP_KEY, keyMap);
        }finally
        {
            lock.unlock();
        }

        return true;
    }

    /**
     * 0 means no roaming; the no-argument getCategory1 and getCategory2 pass this value on.
     */
    private int cityRoamId = 0;
    private List<UICategory> listRoamCategory;
    private Map<Integer, List<UICategory>> mapRoamCategory2;

    /**
     * 保存漫游数据入内存
     * @param listCategory1 一级列表
     * @param map2 二级列表
     * @param cityID 城市ID
     * @return 是否成功
     */
    public boolean SaveRoam(List<UICategory> listCategory1,Map<Integer,List<UICategory>> map2,int cityID)
    {
        lock.lock();
        try
        {
            listRoamCategory = listCategory1;
            mapRoamCategory2 = map2;
            cityRoamId = cityID;
            // Roaming data is kept only when both levels are non-empty; otherwise all three fields
            // are cleared and false returned, which is how SaveRoam(null, null, 0) wipes the
            // roaming tree.
            if(listRoamCategory == null || listRoamCategory.size() == 0 || mapRoamCategory2 == null || mapRoamCategory2.size() == 0)
            {
                listRoamCategory = null;
                mapRoamCategory2 = null;
                cityRoamId = 0;
                return false;
            }

        }finally
        {
            lock.unlock();
        }

        return true;
    }

    /**
     * 根据类目ID查询所属层数
     */
    public int getLevel(int categoryId)
    {
        // Returns 0 for an unknown id, 1 when the mapped entry is the category itself and 2 when
        // it is the parent; for -1 to -3 the result depends on the id of the default Category1
        // returns.
        UICategory category = getMapKey(categoryId);
        if(category == null)return 0;
        if(category.id == categoryId)return 1;
        return 2;
    }
    /**
     * 根据ID获取对应的类目
     */
    public UICategory getCategory(int categoryId)
    {
        // A mapped entry with id 0 or below gives null; for a first-level id the map entry is
        // returned directly.
        UICategory category = getMapKey(categoryId);
        if(category == null || category.id <= 0)return null;
        if(categoryId == category.id)
        {
            return category;
        }
        // For child 12 with parent 5, the children of 5 are scanned; this goes through cityRoamId,
        // so while roaming the roaming children are searched.
        List<UICategory> listCategory2 = getCategory2(category.id);
        if(listCategory2 == null || listCategory2.size() <= 0)
        {
            return null;
        }
        for (UICategory temp : listCategory2)
        {
            if(temp == null)continue;
            if(categoryId == temp.id)
            {
                return temp;
            }
        }


        return null;
    }

    public UICategory getMapKey(int categoryId)
    {
        if(categoryId < 0)
        {
            // Only -1, -2 and -3 are answered without the lock; other negative ids fall through to
            // the map lookup.
            switch (categoryId)
            {
                case -1:
                    return Category1.getDefaultAll();
                case -2:
                    return Category1.getDefaultHot();
                case -3:
                    return Category1.getDefaultRecent();
            }
        }
        lock.lock();
        try
        {
            // If mapKey is null the thrown exception is caught and null is returned.
            return mapKey.get(categoryId);
        }catch (Exception e)
        {
            return null;
        }finally
        {
            lock.unlock();
        }
    }

    public List<UICategory> getCategory1()
    {
        return getCategory1(cityRoamId);
    }

    public List<UICategory> getCategory1(int cityId)
    {
        lock.lock();
        try
        {
            // The roaming list is used only when the city id is positive and roaming data is
            // present; the list itself is returned, not a copy.
            if(cityId > 0 && listRoamCategory != null)return listRoamCategory;
            if(category1List == null)return new ArrayList<>();
            return category1List;
        }finally
        {
            lock.unlock();
        }
    }

    public List<UICategory> getCategory2(int categoryId)
    {
        return getCategory2(cityRoamId,categoryId);
    }

    public List<UICategory> getCategory2(int cityId,int categoryId)
    {
        // -1 always has no children, and -3 serves the recent-picks list, created on first use
        // outside the lock.
        if(categoryId == -1)return new ArrayList<>();
        if(categoryId == -3)
        {
            if(listRecent == null)listRecent = new ArrayList<>();
            return listRecent;
        }
        lock.lock();
        try
        {
            // While roaming, a missing parent id gives an empty list; there is no fallback to the
            // normal tree.
            if(cityId > 0 && mapRoamCategory2 != null)
            {
                List<UICategory> list = mapRoamCategory2.get(categoryId);
                if(list == null)return new ArrayList<>();
                return list;
            }
            // category2Map can be null after a failed local load, in which case an empty list is
            // returned.
            List<UICategory> list = category2Map == null ? null : category2Map.get(categoryId);
            if (list == null)
            {
                list = new ArrayList<>();
            }
            return list;
        }finally
        {
            lock.unlock();
        }
    }

    public void addChange(CategoryChange change)
    {
        if(changeList == null)changeList = new ArrayList<>();
        // Duplicates are detected through equals, so a listener is registered once.
        if(!changeList.contains(change))
        changeList.add(change);
    }
    public void removeChange(CategoryChange change)
    {
        if(changeList == null || changeList.size() == 0)return;
        if(changeList.contains(change))
        changeList.remove(change);
    }

    public void change()
    {
        // Listeners are called in the order they were added; null entries are skipped.
        if(changeList == null || changeList.size() <= 0)return;
        for (CategoryChange change : changeList)
        {
            if(change != null)
            change.call();
        }
    }


    public void addRoamChange(CategoryChange change)
    {
        if(changeRoamList == null) changeRoamList = new ArrayList<>();
        if(!changeRoamList.contains(change))changeRoamList.add(change);
    }
    public void removeRoamChange(CategoryChange change)
    {
        if(changeRoamList == null || changeRoamList.size() == 0)return;
        if(changeRoamList.contains(change))changeRoamList.remove(change);
    }
    /**
     * Every roaming listener is called the same way, whatever cityId is.
     */
    public void changeRoam(int cityId)
    {
        if(changeRoamList == null || changeRoamList.size() <= 0)return;
        for (CategoryChange change : changeRoamList)
        {
            if(change != null) change.call();
        }
    }

    public String getMd5()
    {
        return SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_MD5);
    }
    public long getTime()
    {
        String json = SharedPreferencesConfig.getSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_TIME);
        // Returns 0 when nothing was saved; a stored value that is not a number makes Long.valueOf
        // throw.
        return TextUtils.isEmpty(json)?0:Long.valueOf(json);
    }


    /**
     * Three minutes, 180000 ms, between repeat requests for the same city.
     */
    private final long UPDATE_TIME_ROAM         = 3 * 60 * 1000;
    private long updateRoam = 0;
    private String cityRoamName;
    /**
     * Starts a category request for cityName unless the city is the user's current one or the same
     * city was asked for recently; an empty name is ignored.
     */
    public void setRoamCity(String cityName)
    {
        if(TextUtils.isEmpty(cityName))return;
        if(cityName.equals(cityRoamName))
        {
            // 同一城市：仅在超过更新间隔且漫游数据缺失时重新请求
            if((updateRoam + UPDATE_TIME_ROAM) < System.currentTimeMillis() && (listRoamCategory == null || listRoamCategory.size() <= 0 || mapRoamCategory2 == null || mapRoamCategory2.size() <= 0))
            {
                // Empty statement that lets control fall through to the request below.
                ;
            }else
            {
                return;
            }
        }else
        {
            // The new name is recorded before the home-city check, so the check below compares
            // against it.
            cityRoamName = cityName;
            Location userLoacl = LocationCache.getInstance().getUserLatLon();
            if(userLoacl != null && cityRoamName.equals(userLoacl.getCityName()))
            {
                // The user's own city needs no roaming: data is cleared, the name reset to "" so
                // the next call takes this branch again, and roaming listeners are told.
                SaveRoam(null,null,0);
                cityRoamName = "";
                changeRoam(0);
                return;
            }
        }
        // Only one city request runs at a time; the previous one is cancelled.
        if(command != null)
        {
            command.Cancel();
            command = null;
        }
        // Old roaming data is cleared before the request, so readers fall back to the normal tree
        // and never see the previous city's data.
        SaveRoam(null,null,0);
        // The request time that the three-minute check above compares against.
        updateRoam = System.currentTimeMillis();
        command = new GCCategoryCityListCommand(cityRoamName);
        command.Execute();
    }

    /**
     * Written without the lock; any positive value makes the no-argument getters prefer roaming
     * data when it exists.
     */
    public void setCityRoamId(int cityRoamId) {
        this.cityRoamId = cityRoamId;
    }

    /**
     * Returns the stored list itself, or a new empty list when it is null; the other four filter
     * getters work the same way.
     */
    public List<FilterEntity> getFlagFilter() {
        lock.lock();
        try
        {
            if(flagFilter == null)return Lists.newArrayList();
            return flagFilter;
        }finally
        {
            lock.unlock();
        }
    }

    public List<FilterEntity> getBusinessFilter() {
        lock.lock();
        try
        {
            if(businessFilter == null)return Lists.newArrayList();
            return businessFilter;
        }finally
        {
            lock.unlock();
        }
    }

    public List<FilterEntity> getOrderByFilter() {
        lock.lock();
        try
        {
            if(orderByFilter == null)return Lists.newArrayList();
            return orderByFilter;
        }finally
        {
            lock.unlock();
        }
    }

    public List<FilterEntity> getDistanceFilter() {
        lock.lock();
        try
        {
            if(distanceFilter == null)return Lists.newArrayList();
            return distanceFilter;
        }finally
        {
            lock.unlock();
        }
    }

    public List<FilterEntity> getPriceFilter() {
        lock.lock();
        try
        {
            if(priceFilter == null)return Lists.newArrayList();
            return priceFilter;
        }finally
        {
            lock.unlock();
        }
    }

    /**
     * Moves the picked category to the front of the recent list, dropping any older entry with the
     * same id, and saves it.
     */
    public void onClickItemCategory(UICategory category)
    {
        if(category == null)return;
        if(listRecent == null) listRecent = new ArrayList<>();
        UICategory category1;
        synchronized (listRecent)
        {
            for (UICategory temp : listRecent)
            {
                if(temp.id == category.id)
                {
                    listRecent.remove(temp);
                    break;
                }
            }

            // The copy gets level 2 and attrId -3, so it sits as a child of the recent
            // pseudo-category that getCategory2(-3) serves.
            category1 = new UICategory();
            category1.id = category.id;
            category1.shopCount = category.shopCount;
            category1.level = 2;
            category1.attrId = -3;
            // An entry whose attrId equals its own id takes attrName as its label.
            if(category.attrId == category.id)
            {
                category1.name = category.attrName;
            }else
            {
                category1.name = category.name;
            }
            JsonHelper helper = new JsonHelper();

            listRecent.add(0, category1);
            // Caps the list at nine: with ten entries, i=10 removes index 9 and the loop stops at
            // i=9.
            for (int i = listRecent.size(); i >= 10; i--)
            {
                listRecent.remove(i - 1);
            }
            saveRecent();
        }
    }

    /**
     * 保存最近使用
     */
    public void saveRecent()
    {
        // A null or empty list is stored as "", which init treats as no recent picks.
        String json1;
        json1 = "";
        JsonHelper helper = new JsonHelper();
        if(listRecent != null && listRecent.size() > 0)
        {
            json1 = helper.toJson(listRecent);
        }
        SharedPreferencesConfig.setSharedPreferencesConfigID(GridyApplication.getAppContext(), SAVE_PATH, NAME_RECENT, json1);
    }

    /**
     * May be null until a pick is made, a stored list is loaded or getCategory2(-3) creates it.
     */
    public List<UICategory> getCategoryListRecent()
    {
        return listRecent;
    }

    public int getCityRoamId() {
        return cityRoamId;
    }
}
