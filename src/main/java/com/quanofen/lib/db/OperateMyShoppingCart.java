/*
 * Keeps the shopping cart in a table reached through a content URI, one row per user, shop and
 * product with a count and an update time. Reads return a map keyed by product id. Writes replace
 * rows rather than edit them: a row is deleted, then a fresh row is inserted with the current
 * time. The base-class overrides that take only a map do no work. The real work is in the
 * overloads that take a user and a shop. margeCart folds rows stored under user id 0 into the
 * current user's rows.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.google.common.collect.Maps;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.common.LogConfig;
import com.quanofen.lib.info.MyShopCartInfo;
import com.quanofen.model.entity.order.MyShoppingCartEntity;

import java.util.ArrayList;
import java.util.Map;

public class OperateMyShoppingCart extends SqlOperate<Map<Long,MyShoppingCartEntity>> {
    @Override
    public int Delete(Map<Long, MyShoppingCartEntity> longMyShoppingCartEntityMap) {
        return 0;
    }

    /**
     * Removes every cart row for one user in one shop. It returns 1 if any row went and 0
     * otherwise, so deleting 3 rows still gives 1. Any failure is rethrown as
     * IllegalArgumentException.
     */
    public int Delete(long userId,long shopId){
        try {
            Uri urld= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyShoppingCart.toString());
            String[] parms=new String[]{String.valueOf(userId),String.valueOf(shopId)};
            int delcount=getConntentResolver().delete(urld," userId=? and shopId=?",parms);
            return delcount<=0?0:1;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" delete "+TABLE+" ");
        }
    }

    /**
     * Same as the two-key delete, but limited to one product, so at most that product's row for
     * this user and shop is removed.
     */
    public int Delete(long userId,long shopId,long productId){
        try {
            Uri urld= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyShoppingCart.toString());
            String[] parms=new String[]{String.valueOf(userId),String.valueOf(shopId),String.valueOf(productId)};
            int delcount=getConntentResolver().delete(urld," userId=? and shopId=? and productId=?",parms);
            return delcount<=0?0:1;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" delete "+TABLE+" ");
        }
    }

    @Override
    public int IsExistsInsert(Map<Long, MyShoppingCartEntity> longMyShoppingCartEntityMap) {
        return 0;
    }

    /**
     * Runs the given SQL through the resolver and builds a fresh map from the rows. If the query
     * throws or finds no rows, an empty map is returned, never null.
     */
    @Override
    public Map<Long,MyShoppingCartEntity> SelectQuery(String String) {
        ArrayList<MyShopCartInfo> myShopCartInfoList=null;
        try {
            Uri itemUri1= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyShoppingCart.toString());
            myShopCartInfoList= getConntentResolver().query(itemUri1,null,String,null,"SQL",MyShopCartInfo.class);
        }catch (Exception ex){

        }
        Map<Long,MyShoppingCartEntity> entityList= Maps.newHashMap();
        if(myShopCartInfoList!=null&&myShopCartInfoList.size()!=0){
            for (MyShopCartInfo info:myShopCartInfoList) {
                // Keyed by product id only, so if the query spans shops that hold the same
                // product, the last row read replaces the earlier one.
                entityList.put(info.getProductId(),MyShoppingCartEntity.newEntity(info.userId,info.shopId,info.productId,info.count));
            }
        }
        return entityList;
    }

    @Override
    @Deprecated
    public Map<Long,MyShoppingCartEntity> SelectQuery(String s, String[] strings) {
        return null;
    }

    @Override
    @Deprecated
    public int Update(Map<Long, MyShoppingCartEntity> longMyShoppingCartEntityMap) {
        return 0;
    }

    @Override
    public int Insert(Map<Long, MyShoppingCartEntity> longMyShoppingCartEntityMap) {
        return 0;
    }
    /**
     * Replaces a whole shop's cart. It first deletes all rows for userId and shopId, then inserts
     * one row per map entry using the entity's own ids. Entries with count 0 are still inserted.
     * It returns how many inserts reported "1" as the first path segment of the returned URI.
     * Synchronized, so two replacements on this object cannot interleave their delete and insert
     * steps.
     */
    public synchronized int Update(Map<Long, MyShoppingCartEntity> Items,long userId,long shopId){
        int refint=0;
        try {
            LogConfig.setLog("------------------Update--------userId:"+userId+"-------------shopId:"+shopId+"---------");
            //清除旧数据
            Delete(userId,shopId);
            //插入新数据
            for (Map.Entry<Long,MyShoppingCartEntity> mcsi:Items.entrySet()) {
                Uri itemUri2= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyShoppingCart.toString());
                MyShopCartInfo info=new MyShopCartInfo();
                info.userId=mcsi.getValue().userId;
                info.shopId=mcsi.getValue().shopId;
                info.productId=mcsi.getValue().productId;
                info.count=mcsi.getValue().count;
                info.updateTime=System.currentTimeMillis();
                ContentValues cv=null;
                try {
                    cv= DataInfoToContentValues.getToContentValues(info);
                }catch (Exception ex){

                }
                if(cv!=null&&"1".equals(getConntentResolver().insert(itemUri2,cv).getPathSegments().get(0))){
                    refint+=1;
                }
            }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" Insert "+TABLE+" ");
        }
    }

    /**
     * Replaces one product's row. After the delete, it inserts only when count is above 0, so
     * passing count 0 removes the product and returns 0. A successful insert returns 1.
     */
    public synchronized int Update(MyShoppingCartEntity entity,long userId,long shopId){
        int refint=0;
        try {
            LogConfig.setLog("------------------Update--------userId:"+userId+"-------------shopId:"+shopId+"---------");
            //清除旧数据
            Delete(userId,shopId,entity.productId);
            if(entity.count>0) {
                //插入新数据
                Uri itemUri2 = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyShoppingCart.toString());
                MyShopCartInfo info = new MyShopCartInfo();
                info.userId = entity.userId;
                info.shopId = entity.shopId;
                info.productId = entity.productId;
                info.count = entity.count;
                info.updateTime = System.currentTimeMillis();
                ContentValues cv = null;
                try {
                    cv = DataInfoToContentValues.getToContentValues(info);
                } catch (Exception ex) {

                }
                if (cv != null && "1".equals(getConntentResolver().insert(itemUri2, cv).getPathSegments().get(0))) {
                    refint += 1;
                }
            }
            return refint;
        }
        catch (Exception ex){
            throw new IllegalArgumentException(ex.getMessage()+" Insert "+TABLE+" ");
        }
    }

    /**
     * Looks up one product for the logged-in user. Rows with count 0 or less are ignored. If
     * nothing matches, it returns an entity built from shopId and productId with count 0 instead
     * of null.
     */
    public MyShoppingCartEntity getMyShoppingCart(long shopId,long productId){
        String sql="select * from MyShoppingCart where userId="+ GCCoreManager.getInstance().getUserInfo().getUserId()+" and shopId="+shopId+" and [count]>0 and productId="+productId;
        ArrayList<MyShopCartInfo> myShopCartInfoList=null;
        try {
            Uri itemUri1= Uri.parse("content://com.quanofen.lib.db/"+ SQLTableEnum.MyShoppingCart.toString());
            myShopCartInfoList= getConntentResolver().query(itemUri1,null,sql,null,"SQL",MyShopCartInfo.class);
        }catch (Exception ex){

        }
        if(myShopCartInfoList!=null&&myShopCartInfoList.size()>0){
            MyShopCartInfo info=myShopCartInfoList.get(0);
            return MyShoppingCartEntity.newEntity(info.userId,info.shopId,info.productId,info.count);
        }
        return MyShoppingCartEntity.newEntity(shopId,productId,0);
    }

    /**
     * All of the current user's cart rows with a positive count, across every shop, keyed by
     * product id.
     */
    public Map<Long,MyShoppingCartEntity> getMyShoppingCart(){
        return SelectQuery("select * from MyShoppingCart where userId="+ GCCoreManager.getInstance().getUserInfo().getUserId()+" and [count]>0" );
    }

    /**
     * Same as the all-shops read, but restricted to one shop.
     */
    public synchronized Map<Long,MyShoppingCartEntity> getMyShoppingCart(long shopId){
        return SelectQuery("select * from MyShoppingCart where userId="+ GCCoreManager.getInstance().getUserInfo().getUserId()+" and shopId="+shopId+" and [count]>0" );
    }

    /**
     * Merges cart rows held under user id 0 into the logged-in user's cart in three statements.
     * The order matters: the sums must be taken before guest rows are copied or deleted.
     */
    public void margeCart(){
        long userid=GCCoreManager.getInstance().getUserInfo().getUserId();
        // For each row of the user, count becomes the sum over rows with the same shop and product
        // whose userId is 0 or the user. For example, a guest count of 2 and a user count of 3
        // give 5. A user row with no guest match keeps its own count.
        String updatesql="update MyShoppingCart set [count]=(select sum([count]) from MyShoppingCart b " +
                " where MyShoppingCart.[shopId]=b.shopId and MyShoppingCart.productId=b.productId and (b.userId=0 or b.userId="+userid+") group by b.productId,b.shopId ) where userId="+userid;
        getConntentResolver().execSql(updatesql);
        // Copies guest rows that have no matching user row, rewriting userId to the user. Running
        // this before the update would let the copies be summed with their guest originals,
        // doubling them.
        String insertsql="insert into MyShoppingCart(userId,shopId,productId,[count],updateTime) select "+userid+",shopId,productId,[count],updateTime from MyShoppingCart a " +
                "where a.[userId]=0 and not exists(select 1 from MyShoppingCart b where b.[userId]="+userid+" and a.[shopId]=b.shopId and a.productId=b.productId)";
        getConntentResolver().execSql(insertsql);
        // Guest rows are dropped last, once their counts have been merged or copied.
        getConntentResolver().execSql("delete from MyShoppingCart where userId=0;");
    }
}
