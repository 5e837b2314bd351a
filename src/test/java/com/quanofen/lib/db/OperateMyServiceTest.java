package com.quanofen.lib.db;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.info.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The stored lists of a user's services, one row for each service type: a row goes or is replaced
 * on its own, and the user's other service types stay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class OperateMyServiceTest {

    private static MyService service(long user, String type, String data) {
        MyService service = new MyService();
        service.setUserId(user);
        service.setServiceType(type);
        service.setMD5("md5");
        service.setJsonObjectData(data);
        service.setUpdateTime(System.currentTimeMillis());
        return service;
    }

    private static ArrayList<MyService> stored(OperateMyService operate, long user, String type) {
        return operate.SelectQuery(OperateMyService.SQL_SELECT, new String[]{String.valueOf(user), type});
    }

    /** Deleting the list of the user's MY service leaves the user's IM service. */
    @Test
    public void deletingOneServiceKeepsTheUsersOtherTypes() {
        OperateMyService operate = new OperateMyService();
        ArrayList<MyService> my = new ArrayList<>(Collections.singletonList(service(13874000001L, MyService.ServiceType_My, "[]")));
        operate.Insert(my);
        operate.Insert(new ArrayList<>(Collections.singletonList(service(13874000001L, MyService.ServiceType_IM, "[]"))));

        assertEquals(1, operate.Delete(my));
        assertEquals(0, stored(operate, 13874000001L, MyService.ServiceType_My).size());
        assertEquals(1, stored(operate, 13874000001L, MyService.ServiceType_IM).size());
    }

    /** Saving the user's MY service again replaces its stored row. */
    @Test
    public void savingAStoredServiceAgainReplacesIt() {
        OperateMyService operate = new OperateMyService();
        operate.Insert(new ArrayList<>(Collections.singletonList(service(13874000002L, MyService.ServiceType_My, "[]"))));

        operate.IsExistsInsert(new ArrayList<>(Collections.singletonList(service(13874000002L, MyService.ServiceType_My, "[{\"id\":7}]"))));
        ArrayList<MyService> rows = stored(operate, 13874000002L, MyService.ServiceType_My);
        assertEquals(1, rows.size());
        assertEquals("[{\"id\":7}]", rows.get(0).getJsonObjectData());
    }
}
