// The stand-in host's console: starts the game and carries out one typed action a line, printing
// what the game shows as text (chat sent to the player, entities, inventory).
package stubhost;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.fml.common.Loader;
import net.narutomod.Chakra;
import net.narutomod.entity.EntityBijuManager;
import net.narutomod.item.ItemJutsu;

public final class Console {
    private final Game game;
    private final PrintStream out;
    private int chatSeen;
    private float forward, strafe;
    private boolean jumping, sneaking;

    private Console(Game game, PrintStream out) {
        this.game = game;
        this.out = out;
    }

    public static void run(File gameDir, boolean client, List<String> without, InputStream in, PrintStream out) throws Exception {
        Game game = Game.start(gameDir, client, without);
        Launcher.LOG.forEach(out::println);
        out.println("Loaded mods: " + String.join(", ", Loader.instance().getModIds()));
        Console c = new Console(game, out);
        c.printChat();
        out.println("Ready. Type 'help' for the actions.");
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null;) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                c.act(line);
            } catch (RuntimeException e) {
                out.println("Error: " + e);
            }
            c.printChat();
        }
    }

    private void printChat() {
        List<String> msgs = game.player.receivedMessages;
        for (; chatSeen < msgs.size(); chatSeen++) out.println("[chat] " + msgs.get(chatSeen));
    }

    private void act(String line) {
        String[] a = line.split("\\s+");
        EntityPlayer p = game.player;
        switch (a[0]) {
            case "help":
                out.println("tick [n] | time set <day|night|ticks> | difficulty <peaceful|easy|normal|hard> | give <item> [count] | "
                        + "wear <item> <head|chest|legs|feet> | summon <entity> [x y z] | kill <entityId> | look <x y z|entityId> | "
                        + "use | hold <ticks> | useon <x y z|entityId> | attack <entityId> | toss | key <1|2|3> <down|up> | "
                        + "switch [down|up] | select <jutsu> | move <forward> [strafe] | jump <on|off> | sneak <on|off> | click learn | "
                        + "respawn | join <name> [slim] | as <name> <action> | cloak [0-3] | entities | inv | status | /<command> [args] | "
                        + "frame | press|release <key binding> | quit");
                break;
            case "tick":
                game.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                break;
            case "time":
                // Unlike vanilla's /time set night, which sets 13000, "night" here sets 13500;
                // "day" gives 1000 in both.
                long t = a[2].equals("day") ? 1000 : a[2].equals("night") ? 13500 : Long.parseLong(a[2]);
                game.world.func_72877_b(t);
                out.println("Time set to " + t);
                break;
            case "difficulty":
                game.world.setDifficulty(EnumDifficulty.valueOf(a[1].toUpperCase(Locale.ROOT)));
                out.println("Difficulty: " + game.world.func_175659_aa());
                break;
            case "give": {
                Item item = Game.item(a[1]);
                if (item == null) { out.println("Unknown item: " + a[1]); break; }
                game.give(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
                out.println("Holding " + p.func_184614_ca());
                break;
            }
            case "wear": {
                Item item = Game.item(a[1]);
                if (item == null) { out.println("Unknown item: " + a[1]); break; }
                game.wear(item, EntityEquipmentSlot.valueOf(a[2].toUpperCase(Locale.ROOT)));
                out.println("Wearing " + p.func_184582_a(EntityEquipmentSlot.valueOf(a[2].toUpperCase(Locale.ROOT))));
                break;
            }
            case "summon": {
                // If any of the three coordinates is missing, the entity appears three blocks east
                // of the player. Vanilla's /summon instead uses the sender's own position.
                double x = a.length > 4 ? Double.parseDouble(a[2]) : p.field_70165_t + 3, y = a.length > 4 ? Double.parseDouble(a[3]) : p.field_70163_u,
                        z = a.length > 4 ? Double.parseDouble(a[4]) : p.field_70161_v;
                Entity e = game.summon(a[1], x, y, z);
                out.println(e == null ? "Unknown entity: " + a[1] : "Summoned " + describe(e));
                break;
            }
            case "kill": {
                Entity e = entity(a[1]);
                if (e == null) break;
                e.func_70097_a(net.minecraft.util.DamageSource.field_76380_i, Float.MAX_VALUE);
                // Only what the damage killed is dead: a player PlayerRevive downed stays in the world.
                if (!(e instanceof EntityLivingBase) || !e.func_70089_S()) e.func_70106_y();
                out.println((e.field_70128_L ? "Killed " : "Still alive: ") + describe(e));
                break;
            }
            case "look":
                if (a.length > 3) game.lookAt(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                else { Entity e = entity(a[1]); if (e != null) game.lookAt(e); }
                break;
            case "use":
                out.println("use: " + game.use());
                break;
            case "hold":
                out.println("hold: " + game.holdUse(Integer.parseInt(a[1])));
                break;
            case "useon":
                if (a.length > 3) out.println("useon: " + game.useOn(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]))));
                else { Entity e = entity(a[1]); if (e != null) out.println("useon: " + game.useOn(e)); }
                break;
            case "attack": {
                Entity e = entity(a[1]);
                if (e != null) out.println("attack: " + (game.attack(e) ? "hit" : "no effect"));
                break;
            }
            case "toss":
                out.println("toss: " + (game.toss() ? "dropped" : "kept"));
                break;
            case "key":
                game.jutsuKey(Integer.parseInt(a[1]), a[2].equals("down"));
                break;
            case "select": {
                ItemStack s = p.func_184614_ca();
                if (!(s.func_77973_b() instanceof ItemJutsu.Base)) { out.println("Not holding a jutsu item"); break; }
                ItemJutsu.Base b = (ItemJutsu.Base) s.func_77973_b();
                ItemJutsu.JutsuEnum j = b.getJutsuList().stream().filter(x -> x.unlocalizedName.equals(a[1])).findFirst().orElse(null);
                if (j == null) out.println("Unknown jutsu: " + a[1] + " (" + b.getJutsuList() + ")");
                else { b.setCurrentJutsu(s, j); out.println("Selected " + j); }
                break;
            }
            case "move":
                forward = Float.parseFloat(a[1]);
                strafe = a.length > 2 ? Float.parseFloat(a[2]) : 0.0F;
                game.input(forward, strafe, jumping, sneaking);
                break;
            case "jump":
                jumping = a[1].equals("on");
                game.input(forward, strafe, jumping, sneaking);
                break;
            case "sneak":
                sneaking = a[1].equals("on");
                game.input(forward, strafe, jumping, sneaking);
                break;
            case "click":
                try {
                    out.println("click: " + (game.clickLearn() ? "Learn" : "no screen open"));
                } catch (java.io.IOException e) {
                    out.println("click failed: " + e);
                }
                break;
            case "respawn":
                game.respawn();
                chatSeen = 0;
                out.println("Respawned " + describe(game.player));
                break;
            case "join": {
                EntityPlayerMP o = game.addPlayer(a[1]);
                if (a.length > 2 && a[2].equals("slim")) o.setSkin("slim", new net.minecraft.util.ResourceLocation("skins/alex.png"));
                out.println("Joined " + describe(o) + " skin " + o.func_175154_l());
                break;
            }
            case "as": {
                EntityPlayerMP o = a.length < 3 || a[2].equals("respawn") || a[2].equals("as") ? null
                        : (EntityPlayerMP) game.world.field_73010_i.stream().filter(x -> x.func_70005_c_().equals(a[1])).findFirst().orElse(null);
                if (o == null) { out.println("as: needs a player's name and an action other than respawn"); break; }
                EntityPlayerMP self = game.player;
                int seen = o.receivedMessages.size();
                game.player = o;
                try {
                    act(line.split("\\s+", 3)[2]);
                } finally {
                    game.player = self;
                }
                for (String m : o.receivedMessages.subList(seen, o.receivedMessages.size())) out.println("[chat to " + a[1] + "] " + m);
                break;
            }
            case "cloak":
                if (a.length > 1) {
                    if (EntityBijuManager.cloakLevel(p) > 0) EntityBijuManager.toggleBijuCloak(p);
                    if (Integer.parseInt(a[1]) > 0) EntityBijuManager.toggleBijuCloak(p);
                    for (int i = 1; i < Integer.parseInt(a[1]); i++) EntityBijuManager.increaseCloakLevel(p);
                }
                out.println("Biju cloak level " + EntityBijuManager.cloakLevel(p) + (EntityBijuManager.getTails(p) > 0 ? "" : " (not a jinchuriki)"));
                break;
            case "switch":
                out.println("switch: " + (game.switchKey(a.length < 2 || a[1].equals("down")) ? "handled" : "nothing"));
                break;
            case "frame":
                if (net.minecraftforge.fml.common.FMLCommonHandler.instance().getSide() != net.minecraftforge.fml.relauncher.Side.CLIENT) {
                    out.println("No client view (start with --client)");
                } else {
                    net.minecraft.client.Minecraft.func_71410_x().drawFrame().forEach(out::println);
                }
                break;
            case "press":
            case "release": {
                String desc = line.substring(a[0].length()).trim();
                net.minecraft.client.settings.KeyBinding k = net.minecraftforge.fml.client.registry.ClientRegistry.find(desc);
                if (k == null) { out.println("No key binding " + desc + " " + net.minecraftforge.fml.client.registry.ClientRegistry.keyBindings()); break; }
                List<String> sent = net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper.DELIVERED;
                int seen = sent.size();
                k.setPressed(a[0].equals("press"));
                for (int i = seen; i < sent.size(); i++) out.println("[net] " + sent.get(i));
                break;
            }
            case "entities":
                for (Entity e : game.world.field_72996_f) out.println(describe(e));
                break;
            case "inv":
                for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
                    ItemStack s = p.field_71071_by.func_70301_a(i);
                    if (!s.func_190926_b()) out.println("slot " + i + ": " + s + (s.func_77942_o() ? " " + s.func_77978_p() : ""));
                }
                break;
            case "status":
                out.println(describe(p) + " chakra " + Chakra.pathway(p) + " time " + game.world.func_72820_D()
                        + (net.narutomod.PlayerInput.Hook.isHalted(p) ? " input halted" : ""));
                break;
            default:
                if (a[0].startsWith("/")) {
                    if (!game.server.getCommandManager().executeCommand(p, line)) out.println("Unknown command: " + a[0]);
                } else {
                    out.println("Unknown action: " + a[0] + " (type 'help')");
                }
        }
    }

    private Entity entity(String id) {
        try {
            Entity e = game.world.func_73045_a(Integer.parseInt(id));
            if (e == null) out.println("No entity " + id);
            return e;
        } catch (NumberFormatException ex) {
            out.println("Not an entity id: " + id);
            return null;
        }
    }

    static String describe(Entity e) {
        String s = "#" + e.func_145782_y() + " " + e;
        if (e instanceof EntityLivingBase) s += String.format(" health %.1f/%.1f", ((EntityLivingBase) e).func_110143_aJ(), ((EntityLivingBase) e).func_110138_aP());
        if (e instanceof EntityLiving && ((EntityLiving) e).func_70638_az() != null) s += " target #" + ((EntityLiving) e).func_70638_az().func_145782_y();
        if (e.field_70128_L) s += " dead";
        return s;
    }
}
