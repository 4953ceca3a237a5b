/*
 * Loads the plug-in once through StubServer and checks each feature by feeding console lines to
 * StubServer.run and comparing the exact text they print, which output captures by swapping
 * System.out for a UTF-8 buffer. The plug-in and its in-memory configuration are shared by all
 * tests: set records each key a test changes, and restoreConfig removes those keys after it so the
 * bundled defaults apply again.
 */
package me.prilebex.pearlcooldown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import stubserver.StubServer;

/**
 * Each feature of the plug-in, loaded from the class path by the stand-in server and driven by its
 * console lines; every test has players of its own.
 */
public class PearlCooldownTest {

    /**
     * Relative, so it lies under the working directory, where StubServer.load puts the data folder
     * plugins/PearlCooldown.
     */
    private static final Path CONFIG = Paths.get("plugins", "PearlCooldown", "config.yml");
    private static StubServer server;
    private static PearlCooldown plugin;
    private static String started;
    /**
     * JUnit 4 makes an instance per test, so this holds only the running test's keys.
     */
    private final List<String> changed = new ArrayList<>();

    @BeforeClass
    public static void enable() throws Throwable {
        // Without an old file, enabling writes the bundled one afresh for the first test to
        // compare.
        Files.deleteIfExists(CONFIG);
        server = new StubServer();
        // load also enables the plug-in, so its start message is captured here.
        started = output(() -> plugin = (PearlCooldown) server.load(PearlCooldownTest.class.getClassLoader()));
    }

    private static String output(ThrowingRunnable action) throws Throwable {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The finally restores the console even when the action throws, so a failing test does not
        // mute the rest.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return out.toString("UTF-8");
    }

    private static String run(String... lines) throws Throwable {
        return output(() -> {
            for (String line : lines) {
                server.run(line);
            }
        });
    }

    private void set(String key, Object value) {
        changed.add(key);
        plugin.getConfig().set(key, value);
    }

    @After
    public void restoreConfig() {
        for (String key : changed) {
            // Null removes the key, so the file's value or the bundled default shows again.
            plugin.getConfig().set(key, null);
        }
    }

    @Test
    public void enableWritesTheBundledConfigAndKeepsAnEditedOne() throws Throwable {
        assertEquals("[PearlCooldown] Plugin has been started.\n", started);
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), Files.readAllBytes(CONFIG));

        assertEquals("[PearlCooldown] Plugin has been stopped.\n", output(server::stop));
        Files.write(CONFIG, "Cooldown: 7\n".getBytes("UTF-8"));
        // onEnable runs again on an edited file that must come through untouched.
        assertEquals("[PearlCooldown] Plugin has been started.\n", output(plugin::onEnable));
        assertEquals("Cooldown: 7\n", new String(Files.readAllBytes(CONFIG), "UTF-8"));
    }

    @Test
    public void throwWithinTheCooldownIsHeldBackWithBothMessages() throws Throwable {
        String out = run("join c1", "c1 throw", "c1 throw");
        assertTrue(out.startsWith("c1 throws an ender pearl: launched\n"));
        // A default cooldown of 5 s and an instant second throw leave 5 or 4 seconds, hence [45];
        // the cancelled throw's pearl comes back, so 16 - 1 = 15 remain.
        assertTrue(out.matches("(?s).*\n\\[c1\\] §cYou can throw an ender pearl again in §e[45] §cseconds\\.\n"
                + "\\[c1 action bar\\] §cEnder pearl cooldown: §e[45]s\n"
                + "c1 throws an ender pearl: cancelled\nc1 has 15 ender pearls\n"));
    }

    @Test
    public void cooldownEndMessageComesWhenTheCooldownIsOver() throws Throwable {
        set("Cooldown", 1);
        // With Cooldown 1, 19 ticks of 50 ms make 950 ms, under a second; the 20th tick, at 1000
        // ms, brings the end message.
        assertFalse(run("join e1", "e1 throw", "wait 19").contains("[e1]"));
        String out = run("wait 1", "e1 throw");
        assertTrue(out.startsWith("[e1] §aYou can throw an ender pearl again.\ne1 throws an ender pearl: launched\n"));
    }

    @Test
    public void emptyMessagesAreLeftOut() throws Throwable {
        set("Cooldown", 1);
        set("ChatMessage", "");
        set("ActionBarMessage", "");
        set("CooldownEndMessage", "");
        String out = run("join m1", "m1 throw", "wait 21");
        set("Cooldown", 5);
        out += run("m1 throw");
        assertTrue(out.contains("m1 throws an ender pearl: cancelled"));
        // '[m1' matches both chat and action bar lines, so none of the emptied messages was sent.
        assertFalse(out.contains("[m1"));
    }

    @Test
    public void bypassOtherProjectilesAndOtherShootersAreNotHeldBack() throws Throwable {
        assertFalse(run("join b1 PearlCooldown.Bypass", "b1 throw", "b1 throw").contains("cancelled"));
        run("join b2");
        // getShooter is the only abstract method, so lambdas build a non-pearl projectile shot by
        // b2 and a pearl whose shooter is no player.
        Projectile snowball = () -> server.getPlayer("b2");
        EnderPearl fromDispenser = () -> new ProjectileSource() {
        };
        for (Projectile projectile : new Projectile[] {snowball, snowball, fromDispenser, fromDispenser}) {
            assertFalse(server.callEvent(new ProjectileLaunchEvent(projectile)).isCancelled());
        }
    }

    @Test
    public void configurationsShowsTheValuesToOps() throws Throwable {
        String out = run("join o1 PearlCooldown.Op", "o1 /configurations");
        // Lore lines are joined with ' / ' by StubPlayer.openInventory.
        assertTrue(out.startsWith("o1 opens \"Configurations\"\n"
                + "  slot 0: ENDER_PEARL \"§aCooldown\" §7Current pearl cooldown has been / §7set to §a5 §7seconds.\n"
                + "  slot 1: PAPER \"§aChat message\" §7Current chat message has been set to:  / §f§cYou can throw"));
        assertTrue(out.contains("\n  slot 5: MONSTER_EGG \"§aEndermites removal\" §7Endermites removal has been / §7set to §atrue§7.\n"
                + "  slot 6: BONE \"§aCancel pearl damage\" §7Cancelling pearl damage has been / §7set to §atrue§7, and its interval"
                + " / §7has been set to §a20 §7ticks.\n  slot 8: BOOK_AND_QUILL \"§aTips\""));
    }

    @Test
    public void configurationsDeniesOthersAndIgnoresTheConsole() throws Throwable {
        assertEquals("[n1] §cYou do not have permission to do that.\n", run("join n1", "n1 /configurations", "console /configurations"));
    }

    @Test
    public void emptyValuesShowOffLoreAndNoDenial() throws Throwable {
        for (String key : new String[] {"ChatMessage", "ActionBarMessage", "CooldownEndMessage", "MissingPermissionsMessage"}) {
            set(key, "");
        }
        set("CancelPearlDamage", false);
        String out = run("join o2 PearlCooldown.Op", "o2 /configurations");
        for (String off : new String[] {"Chat message has been", "Action bar has been", "Cooldown end message has been", "Missing permissions message has been"}) {
            assertTrue(off, out.contains("§7" + off + " toggled off.\n"));
        }
        assertTrue(out.contains("§7Cancelling pearl damage has been / §7set to §afalse§7.\n"));
        // An empty denial message means a player without PearlCooldown.Op gets no output at all.
        assertEquals("", run("join n2", "n2 /configurations"));
    }

    @Test
    public void clicksAreCancelledInTheConfigurationsInventoryOnly() throws Throwable {
        assertTrue(run("join k1 PearlCooldown.Op", "k1 /configurations", "k1 click 0").endsWith("click cancelled\n"));
        // k2 opened nothing, so the click goes to k2's own inventory.
        assertEquals("click allowed\n", run("join k2", "k2 click 0"));
    }

    @Test
    public void endermiteSpawnsAreCancelled() throws Throwable {
        assertEquals("Endermite has been spawned and despawned.\nendermite spawn cancelled\n", run("spawn endermite"));
    }

    @Test
    public void otherEntitiesAndEndermitesWithRemovalOffSpawn() throws Throwable {
        assertEquals("zombie spawned\n", run("spawn zombie"));
        set("EndermitesRemoval", false);
        assertEquals("endermite spawned\n", run("spawn endermite"));
    }

    @Test
    public void pearlTeleportGivesImmunityInsteadOfDamage() throws Throwable {
        // No damage line: the pearl teleport is cancelled, and the player, made immune for 20
        // ticks, is moved to the landing point 8 blocks along x from 0 64 0.
        assertTrue(run("join t1", "t1 throw").endsWith("t1 has 15 ender pearls\nt1 is immune to damage for 20 ticks\nt1 teleported to 8.0 64.0 0.0\n"));
    }

    @Test
    public void pearlTeleportIsLeftAloneWithCancelPearlDamageOff() throws Throwable {
        set("CancelPearlDamage", false);
        // With the option off the pearl teleport goes through and StubServer adds its fixed 5
        // damage.
        assertTrue(run("join t2", "t2 throw").endsWith("t2 has 15 ender pearls\nt2 teleported to 8.0 64.0 0.0\nt2 takes 5 damage\n"));
    }
}
