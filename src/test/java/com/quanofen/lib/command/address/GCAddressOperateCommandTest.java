/*
 * Drives the address commands through GCCoreManager as one registered user: two addresses are
 * added, both asking to be the default, and the list read back must hold both with only the later
 * one marked default. Then one is renamed and the other deleted, and a second read must show only
 * the renamed entry, with its location text unchanged. Each write is awaited through CommandRun
 * before the next step, so every list read sees all earlier writes.
 */
package com.quanofen.lib.command.address;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.lib.command.CommandRun;
import com.quanofen.lib.command.GCCoreManager;
import com.quanofen.lib.command.WithRestServer;
import com.quanofen.lib.entity.Address;
import com.quanofen.lib.entity.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The delivery address job against the REST stand-in: add, list (one default at most), change and
 * delete through the app's address commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GridyApplication.class)
public class GCAddressOperateCommandTest extends WithRestServer {

    private static GCCoreManager core() {
        return GCCoreManager.getInstance();
    }

    /**
     * Builds a full address whose location text is the name with a fixed suffix, so each entry can
     * be told apart later, and waits on value() for the add to finish.
     */
    private static void add(String name, boolean isDefault) {
        Address a = new Address();
        a.setName(name);
        a.setConsigneeName("张三");
        a.setPhone("13927000001");
        a.setLocation(new Location(31.2, 121.4, name + "路1号"));
        a.setAddressIsDefault(isDefault);
        CommandRun<Boolean> run = new CommandRun<>();
        run.run(core().GetAddressAdd(run, a)).value();
    }

    /** The list as the server gives it (the command shows the cached one first). */
    private static ArrayList<Address> list() {
        // Uses CommandRun.last() rather than a new run, so the list returned is the last one the
        // command delivers.
        CommandRun<ArrayList<Address>> run = CommandRun.last();
        return run.run(core().GetAddress(run)).value();
    }

    @Test
    public void addListChangeAndDeleteAddresses() {
        CommandRun.registerAndLogin("13927000001", "secret1", "收货人");
        add("家", true);
        // Asks for the default a second time, so the list must show that the second request took
        // the mark from the first.
        add("公司", true);
        ArrayList<Address> all = list();
        assertEquals(2, all.size());
        // The server's order is not assumed: each address is picked by its name, and the other one
        // is taken by reference.
        Address home = "家".equals(all.get(0).getName()) ? all.get(0) : all.get(1);
        Address work = home == all.get(0) ? all.get(1) : all.get(0);
        assertFalse(home.getAddressIsDefault());
        assertTrue(work.getAddressIsDefault());

        // Changes only the name on the object the server returned, so the update sends back every
        // other field as the server last gave it.
        home.setName("老家");
        CommandRun<Boolean> update = new CommandRun<>();
        update.run(core().GetAddressUpdate(update, home)).value();
        CommandRun<Boolean> delete = new CommandRun<>();
        delete.run(core().GetAddressDelete(delete, work)).value();

        all = list();
        assertEquals(1, all.size());
        assertEquals("老家", all.get(0).getName());
        // The location text is still the one built for the first name, so renaming did not touch
        // the location.
        assertEquals("家路1号", all.get(0).getLocation().getLocationName());
    }
}
