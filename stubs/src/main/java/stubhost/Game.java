// The stand-in host's running game: the server with its one world, the logged-in player, and the
// player's actions as the host would carry them out. The launcher's typed verbs and the tests both
// go through here.
package stubhost;

import java.io.File;
import java.util.Collection;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.narutomod.item.ItemDojutsu;

public class Game {
    public final MinecraftServer server;
    public final WorldServer world;
    /** The logged-in player; a new entity after a respawn. */
    public EntityPlayerMP player;

    private Game(String playerName) {
        server = new MinecraftServer();
        FMLCommonHandler.instance().setMinecraftServerInstance(server);
        world = server.func_71218_a(0);
        player = new EntityPlayerMP(world, playerName);
        player.func_70012_b(0.5D, World.GROUND_Y + 1, 0.5D, 0.0F, 0.0F);
        player.field_70122_E = true;
    }

    /** Loads the mods as Forge does, starts the server, and logs the player in. */
    public static Game start(File gameDir, boolean client, Collection<String> without) throws Exception {
        Launcher.load(gameDir, client, without);
        Game g = new Game("Player");
        Launcher.serverStarting(g.server);
        g.login();
        return g;
    }

    private void login() {
        join();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Puts the player in the world and the player list, as the client's player too. */
    private void join() {
        world.func_72838_d(player);
        server.func_184103_al().func_181057_v().add(player);
        SimpleNetworkWrapper.clientPlayer = player;
        net.minecraft.client.Minecraft.func_71410_x().field_71439_g = player;
    }

    /** Another player logs in, two blocks beside the first. */
    public EntityPlayerMP addPlayer(String name) {
        EntityPlayerMP p = new EntityPlayerMP(world, name);
        p.func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v + 2.0D, 0.0F, 0.0F);
        p.field_70122_E = true;
        world.func_72838_d(p);
        server.func_184103_al().func_181057_v().add(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /** Runs the game for n ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    // --- things in the world ---

    /** A registered item by "domain:name", or null. */
    public static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    /** Puts a stack of the item in the held slot (replacing what was there) and returns it. */
    public ItemStack give(Item item, int count) {
        ItemStack s = new ItemStack(item, count);
        player.func_184611_a(EnumHand.MAIN_HAND, s);
        return s;
    }

    /** Puts the item in an armour slot. */
    public ItemStack wear(Item item, EntityEquipmentSlot slot) {
        ItemStack s = new ItemStack(item);
        player.func_184201_a(slot, s);
        return s;
    }

    /** Makes a registered entity at a position, as the summon command does (onInitialSpawn included). */
    public Entity summon(String id, double x, double y, double z) {
        EntityEntry e = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(id));
        if (e == null) return null;
        Entity en = e.newInstance(world);
        en.func_70012_b(x, y, z, 0.0F, 0.0F);
        if (en instanceof EntityLiving) ((EntityLiving) en).func_180482_a(new DifficultyInstance(world.func_175659_aa()), null);
        world.func_72838_d(en);
        return en;
    }

    public <T extends Entity> List<T> entities(Class<T> cls) { return world.func_175644_a(cls, e -> true); }

    // --- the player's actions ---

    /** Turns the player to look at a point. */
    public void lookAt(double x, double y, double z) {
        double dx = x - player.field_70165_t, dy = y - (player.field_70163_u + player.func_70047_e()), dz = z - player.field_70161_v;
        player.field_70177_z = player.field_70759_as = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        player.field_70125_A = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0D / Math.PI);
    }

    public void lookAt(Entity e) { lookAt(e.field_70165_t, e.field_70163_u + e.func_70047_e(), e.field_70161_v); }

    /** Right-click with the held item on air. */
    public EnumActionResult use() {
        ItemStack s = player.func_184614_ca();
        if (s.func_190926_b()) return EnumActionResult.PASS;
        ActionResult<ItemStack> r = s.func_77973_b().func_77659_a(world, player, EnumHand.MAIN_HAND);
        if (r.func_188398_b() != s) player.func_184611_a(EnumHand.MAIN_HAND, r.func_188398_b());
        return r.func_188397_a();
    }

    /** Holds use for the ticks, then lets go (a charged jutsu is cast on release). */
    public EnumActionResult holdUse(int ticks) {
        EnumActionResult r = use();
        tick(ticks);
        if (player.func_184587_cr()) player.func_184597_cx();
        return r;
    }

    /** Right-click with the held item on the top face of a block. */
    public EnumActionResult useOn(BlockPos pos) {
        ItemStack s = player.func_184614_ca();
        if (s.func_190926_b()) return EnumActionResult.PASS;
        return s.func_77973_b().func_180614_a(player, world, pos, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
    }

    /** Right-click on an entity: the held item's interaction, then the entity's. */
    public boolean useOn(Entity target) {
        ItemStack s = player.func_184614_ca();
        if (!s.func_190926_b() && target instanceof EntityLivingBase
                && s.func_77973_b().func_111207_a(s, player, (EntityLivingBase) target, EnumHand.MAIN_HAND)) return true;
        return target.func_184230_a(player, EnumHand.MAIN_HAND);
    }

    /** Left-click on an entity: AttackEntityEvent, then a hit with the player's attack damage. */
    public boolean attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) return false;
        float dmg = (float) player.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        boolean hit = target.func_70097_a(DamageSource.func_76365_a(player), dmg);
        ItemStack s = player.func_184614_ca();
        if (hit && !s.func_190926_b() && target instanceof EntityLivingBase) s.func_77973_b().func_77644_a(s, (EntityLivingBase) target, player);
        player.func_130011_c(target);
        return hit;
    }

    /** Drops (tosses) the held stack, unless the item refuses. */
    public boolean toss() {
        ItemStack s = player.func_184614_ca();
        if (s.func_190926_b() || !s.func_77973_b().onDroppedByPlayer(s, player)) return false;
        player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        return player.func_71019_a(s, false) != null;
    }

    /**
     * Presses or releases a jutsu key (1, 2 or 3) as the host tracks it: a flag in the player's data;
     * keys 1 and 2 also reach the worn dojutsu's hook.
     */
    public void jutsuKey(int key, boolean down) {
        player.getEntityData().func_74757_a("JutsuKey" + key + "Pressed", down);
        ItemStack h = player.func_184582_a(EntityEquipmentSlot.HEAD);
        if (!(h.func_77973_b() instanceof ItemDojutsu.Base)) return;
        if (key == 1) ((ItemDojutsu.Base) h.func_77973_b()).onJutsuKey1(down, h, player);
        if (key == 2) ((ItemDojutsu.Base) h.func_77973_b()).onJutsuKey2(down, h, player);
    }

    /** Presses or releases the switch-jutsu key: it reaches the worn dojutsu's hook; true when handled. */
    public boolean switchKey(boolean down) {
        ItemStack h = player.func_184582_a(EntityEquipmentSlot.HEAD);
        return h.func_77973_b() instanceof ItemDojutsu.Base && ((ItemDojutsu.Base) h.func_77973_b()).onSwitchJutsuKey(down, h, player);
    }

    /** The player's movement keys: forward/back and strafe in -1..1, jump and sneak held or not. */
    public void input(float forward, float strafe, boolean jump, boolean sneak) {
        player.field_191988_bg = forward;
        player.field_70702_br = strafe;
        player.func_70637_d(jump);
        player.func_70095_a(sneak);
    }

    /** Clicks the open scroll screen's Learn button: through the window when the client shows it, else on the container. */
    public boolean clickLearn() throws java.io.IOException {
        Object screen = net.minecraftforge.fml.common.network.NetworkRegistry.INSTANCE.openClientGui;
        if (screen instanceof net.narutomod.gui.GuiNinjaScroll.GuiWindow && net.minecraft.client.Minecraft.func_71410_x().field_71462_r == screen) {
            net.narutomod.gui.GuiNinjaScroll.GuiWindow w = (net.narutomod.gui.GuiNinjaScroll.GuiWindow) screen;
            w.clickLearn();
            return true;
        }
        if (player.field_71070_bA instanceof net.narutomod.gui.GuiNinjaScroll.GuiContainerMod) {
            ((net.narutomod.gui.GuiNinjaScroll.GuiContainerMod) player.field_71070_bA).buttonClicked(player, 0);
            return true;
        }
        return false;
    }

    /** Respawns the player as the server does: a new player entity that keeps Forge's "PlayerPersisted" data. */
    public void respawn() {
        EntityPlayerMP old = player;
        world.field_72996_f.remove(old);
        world.field_73010_i.remove(old);
        server.func_184103_al().func_181057_v().remove(old);
        player = new EntityPlayerMP(world, old.func_70005_c_());
        player.func_70012_b(0.5D, World.GROUND_Y + 1, 0.5D, 0.0F, 0.0F);
        player.field_70122_E = true;
        player.getEntityData().func_74782_a("PlayerPersisted", old.getEntityData().func_74775_l("PlayerPersisted"));
        join();
    }
}
