// Stand-in for Minecraft's EntityPlayer: inventory, armour, capabilities, chat; only what
// ninjagallery calls.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public abstract class EntityPlayer extends EntityLivingBase implements net.minecraft.command.ICommandSender {
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71069_bz = new Container() {
        public boolean func_75145_c(EntityPlayer p) { return true; }
    };
    public Container field_71070_bA = field_71069_bz;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    protected FoodStats field_71100_bB = new FoodStats();
    private final String name;
    /** Every chat line and status message the player was sent, in order. */
    public final List<String> receivedMessages = new ArrayList<>();

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        // As on a server in offline mode, the UUID comes from the name: a player keeps it when
        // logging in again or respawning as a new entity.
        this.field_96093_i = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        func_70105_a(0.6F, 1.8F);
    }

    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
    }

    public String func_70005_c_() { return name; }

    public World func_130014_f_() { return field_70170_p; }

    public float func_70047_e() { return 1.62F; }

    /** getFoodStats */
    public FoodStats func_71024_bL() { return field_71100_bB; }

    /** isCreative */
    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }

    /** isSpectator */
    public boolean func_175149_v() { return false; }

    /** sendPlayerAbilities: one process, nothing to send. */
    public void func_71016_p() {}

    public void func_145747_a(ITextComponent message) { receivedMessages.add(message.func_150254_d()); }

    /** sendStatusMessage: the action bar or chat. */
    public void func_146105_b(ITextComponent message, boolean actionBar) { receivedMessages.add(message.func_150254_d()); }

    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        if (slot == EntityEquipmentSlot.MAINHAND) return field_71071_by.func_70448_g();
        if (slot == EntityEquipmentSlot.OFFHAND) return field_71071_by.field_184439_c.get(0);
        return field_71071_by.field_70460_b.get(slot.func_188454_b());
    }

    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        if (slot == EntityEquipmentSlot.MAINHAND) field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else if (slot == EntityEquipmentSlot.OFFHAND) field_71071_by.field_184439_c.set(0, stack);
        else field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
    }

    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        for (int i = 0; i < field_71071_by.field_70462_a.size(); i++) {
            ItemStack s = field_71071_by.field_70462_a.get(i);
            if (!s.func_190926_b()) s.func_77945_a(field_70170_p, this, i, i == field_71071_by.field_70461_c);
        }
        // Worn items get the inventory tick too, then the armour tick.
        for (int i = 0; i < field_71071_by.field_70460_b.size(); i++) {
            ItemStack s = field_71071_by.field_70460_b.get(i);
            if (!s.func_190926_b()) s.func_77945_a(field_70170_p, this, i, false);
        }
        for (ItemStack s : field_71071_by.field_70460_b) {
            if (!s.func_190926_b()) s.func_77973_b().onArmorTick(field_70170_p, this, s);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** updateRidden: a sneaking rider gets off. */
    public void func_70098_U() {
        if (!field_70170_p.field_72995_K && func_70093_af() && func_184218_aH()) {
            func_184210_p();
            func_70095_a(false);
            return;
        }
        super.func_70098_U();
    }

    /** Players do not fall or slide in the stand-in unless moved, or sent motion (velocityChanged) that their client applies. */
    public void func_70636_d() {
        if (!field_70133_I) return;
        field_70133_I = false;
        super.func_70636_d();
    }

    /** The body of a dead player stays until respawn. */
    protected void func_70609_aI() { field_70725_aQ++; }

    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_71075_bZ.field_75102_a && !source.func_76357_e()) return false;
        return super.func_70097_a(source, amount);
    }

    /** onDeath: a player who died is named to every player in the world with the cause's death message. */
    public void func_70645_a(DamageSource cause) {
        super.func_70645_a(cause);
        if (!field_70170_p.field_72995_K && func_110143_aJ() <= 0.0F) {
            for (EntityPlayer p : field_70170_p.field_73010_i) p.func_145747_a(cause.func_151519_b(this));
        }
    }

    protected void func_82160_b(boolean recentlyHit, int looting) {
        for (int i = 0; i < field_71071_by.func_70302_i_(); i++) {
            ItemStack s = field_71071_by.func_70301_a(i);
            if (!s.func_190926_b()) {
                func_70099_a(s, 0.0F);
                field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
            }
        }
    }

    protected boolean postDrops(DamageSource cause, List<EntityItem> drops) {
        return MinecraftForge.EVENT_BUS.post(new PlayerDropsEvent(this, cause, drops));
    }

    /** dropItem(stack, dropAround): tossing posts ItemTossEvent; a cancelled toss drops nothing. */
    public EntityItem func_71019_a(ItemStack stack, boolean unused) {
        if (stack.func_190926_b()) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + func_70047_e() - 0.3D, field_70161_v, stack);
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null;
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** Forge: opens a mod's GUI through its registered handler. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        NetworkRegistry.INSTANCE.openGui(this, mod, id, world, x, y, z);
    }
}
