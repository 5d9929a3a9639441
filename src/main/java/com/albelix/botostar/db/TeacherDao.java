/*
 * Stores, replaces and looks up Userz rows through one shared xUtils DbUtils taken from the
 * application object. getInstance must be called first, because it fills the static dbUtils that
 * the other methods use. Lookups match on the uid or mobile column and return the first matching
 * row or null. Most writes catch DbException and print it rather than throwing.
 */
package com.albelix.botostar.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.bean.Userz;

import java.util.List;

public class TeacherDao {
    private static TeacherDao instance;
    private static DbUtils dbUtils;
    /**
     * The context argument is not read. The first call creates the instance and caches the
     * application's DbUtils; later calls return the same object.
     */
    public static TeacherDao getInstance(Context context) {
        if (instance == null) {
            instance = new TeacherDao();
            dbUtils = APPlication.getApplication().getDbUtils();
        }
        return instance;
    }
    /**
     * Only the Userz table is dropped before the retry, whatever class the object is. This means
     * every stored user row is lost before the second save.
     */
    public void addOne(Object object) {
        try {
            dbUtils.save(object);
        } catch (DbException e) {
            e.printStackTrace();
            try {//保存失败时 删表后重新保存
                dbUtils.dropTable(Userz.class);
                dbUtils.save(object);
            } catch (DbException e1) {
                e1.printStackTrace();
            }
        }
    }
    public void addAll(List<Object> objects) {
        try {
            dbUtils.saveAll(objects);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void updateAll(Object object) {

    }
    public void del() {

        try {
            dbUtils.dropTable(Userz.class);
        } catch (DbException e) {


            e.printStackTrace();
        }
    }
    /**
     * Deletes every Userz row whose uid equals id; when no row matches, nothing is deleted.
     */
    public void clear(String id){
        try {
            dbUtils.delete(Userz.class, WhereBuilder.b("uid", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the first row with this uid, then saves the new object through addOne, so addOne's
     * drop-and-retry fallback also applies here.
     */
    public void update(String id,Object object){
        try {
            Userz user = dbUtils.findFirst(Selector.from(Userz.class).where(WhereBuilder.b("uid", "=", id)));
            if (user != null) {
                dbUtils.delete(user);//把之前存的删除
            }
            addOne(object);
        } catch (Exception e) {
            e.getCause();
        }
    }
    public void updateName(String id,Object o){
        try {
            // If no row matches, the exception is swallowed and nothing is written.
            Userz user= dbUtils.findFirst(Selector.from(Userz.class).where(WhereBuilder.b("uid", "=", id)));
            user.setUsername(String.valueOf(o));
            dbUtils.update(user,"username");
        } catch (Exception e) {
        }
    }
    /**
     * Follows the same steps as updateName but writes only the notifacTime column.
     */
    public void updateNotifaTime(String id,Object o){
        try {
            Userz user= dbUtils.findFirst(Selector.from(Userz.class).where(WhereBuilder.b("uid", "=", id)));
            user.setNotifacTime(String.valueOf(o));
            dbUtils.update(user, "notifacTime");
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when no row has this uid or when the query throws.
     */
    public Userz getTeacher(String uid){
        Userz user=null;
        try {
            user= dbUtils.findFirst(Selector.from(Userz.class).where(WhereBuilder.b("uid", "=", uid)));
        } catch (Exception e) {
            e.toString();
        }
        return user;
    }
    /**
     * Works like getTeacher but matches on the mobile column; if several rows share a number, only
     * the first is returned.
     */
    public Userz getTeacherByPhone(String phone){
        Userz user=null;
        try {
            user= dbUtils.findFirst(Selector.from(Userz.class).where(WhereBuilder.b("mobile", "=", phone)));
        } catch (Exception e) {
            e.toString();
        }
        return user;
    }
}
