// Stand-in for the Minecraft server: plays what the plug-in needs of it; see stubs/ in the README.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server, PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private final Map<String, StubPlayer> players = new HashMap<>();
    private final ConsoleCommandSender console = message -> System.out.println(message);
    private long tick;

    public StubServer() {
        Bukkit.setServer(this);
    }

    /** Loads and enables each plug-in jar named, then plays the console lines of standard input. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, StubServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = in.readLine();
        while (line != null && server.run(line)) {
            line = in.readLine();
        }
        server.stop();
    }

    /** Reads plugin.yml from the loader, creates its main class with data folder plugins/NAME and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        for (String command : declared == null ? new ArrayList<String>() : declared.keySet()) {
            commands.put(command, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, new File("plugins", name));
        plugins.put(name, plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Plays one console line of the README; answers false at stop. */
    public boolean run(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        StubPlayer player = players.get(words[0]);
        PluginCommand command = words.length > 1 && words[1].startsWith("/") ? commands.get(words[1].substring(1)) : null;
        if (words[0].equals("stop")) {
            return false;
        } else if (words[0].equals("join") && words.length > 1) {
            players.put(words[1], new StubPlayer(this, words[1], Arrays.copyOfRange(words, 2, words.length)));
        } else if (words[0].equals("spawn") && words.length == 2) {
            Entity entity = words[1].equals("endermite") ? new Endermite() {
            } : new Entity() {
            };
            System.out.println(words[1] + (callEvent(new EntitySpawnEvent(entity)).isCancelled() ? " spawn cancelled" : " spawned"));
        } else if (words[0].equals("wait") && words.length == 2 && words[1].matches("\\d+")) {
            ticks(Long.parseLong(words[1]));
        } else if (command != null && (player != null || words[0].equals("console"))) {
            // The executor's result is dropped in this stub; on false Bukkit sends the command's
            // usage message, if plugin.yml gives one.
            command.execute(player != null ? player : console, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else if (player != null && words.length == 2 && words[1].equals("throw")) {
            throwPearl(player);
        } else if (player != null && words.length == 3 && words[1].equals("click") && words[2].matches("\\d+")) {
            InventoryClickEvent click = new InventoryClickEvent(player.open != null ? player.open : player.inventory);
            System.out.println(callEvent(click).isCancelled() ? "click cancelled" : "click allowed");
        } else {
            System.out.println("unknown: " + line);
        }
        return true;
    }

    private void throwPearl(StubPlayer player) {
        int slot = player.inventory.find(Material.ENDER_PEARL);
        if (slot >= 0) {
            ItemStack pearls = player.inventory.items[slot];
            pearls.setAmount(pearls.getAmount() - 1);
            player.inventory.setItem(slot, pearls.getAmount() > 0 ? pearls : null);
        }
        boolean cancelled = callEvent(new ProjectileLaunchEvent((EnderPearl) () -> player)).isCancelled();
        System.out.println(player.name + " throws an ender pearl: " + (cancelled ? "cancelled" : "launched"));
        System.out.println(player.name + " has " + player.inventory.count(Material.ENDER_PEARL) + " ender pearls");
        Location at = player.location;
        if (!cancelled && player.teleport(new Location(at.getX() + 8, at.getY(), at.getZ()), TeleportCause.ENDER_PEARL)) {
            System.out.println(player.name + " takes 5 damage");
        }
    }

    /** Runs that many ticks of 50 ms, each running the timer tasks that are due. */
    private void ticks(long count) throws InterruptedException {
        for (long i = 0; i < count; i++) {
            tick++;
            for (Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
                if (task.getValue()[0] <= tick && !task.getKey().isCancelled()) {
                    task.getKey().run();
                    task.getValue()[0] += task.getValue()[1];
                }
                if (task.getKey().isCancelled()) {
                    tasks.remove(task.getKey());
                }
            }
            Thread.sleep(50);
        }
    }

    public BukkitTask schedule(BukkitRunnable task, long delay, long period) {
        tasks.put(task, new long[] {tick + Math.max(1, delay), period});
        return new BukkitTask() {
        };
    }

    /** Hands the event to each handler whose parameter is the event's class, and answers it. */
    public <T extends Event> T callEvent(T event) {
        // Handlers run in registration order, and a failing handler's exception ends the call;
        // Bukkit orders them by priority, skips cancelled events for handlers marked
        // ignoreCancelled, logs a handler's exception and goes on, and its callEvent returns
        // nothing rather than the event.
        for (Map.Entry<Method, Listener> handler : new ArrayList<>(handlers.entrySet())) {
            if (handler.getKey().getParameterTypes()[0] == event.getClass()) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    /** Disables the plug-ins, dropping their handlers and tasks. */
    public void stop() {
        for (JavaPlugin plugin : plugins.values()) {
            plugin.onDisable();
        }
        handlers.clear();
        tasks.clear();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plug-in argument is not kept here, so only stop drops handlers, all at once; Bukkit
        // unregisters a plug-in's handlers when that plug-in is disabled.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.put(method, listener);
            }
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public <T extends JavaPlugin> T getPlugin(Class<T> type) {
        for (JavaPlugin plugin : plugins.values()) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    public StubPlayer getPlayer(String name) {
        return players.get(name);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }
}
