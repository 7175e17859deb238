// Stand-in for the Naruto mod's ProcedureUtils: only what ninjagallery calls.
package net.narutomod.procedure;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public class ProcedureUtils {
    /** Damage that ignores armour, used by techniques. */
    public static final DamageSource SPECIAL_DAMAGE = new DamageSource("ninja_special").func_76348_h();

    /**
     * What the entity looks at within range: the nearest entity on the line of sight before any
     * solid block, else the block, else a miss (never null).
     */
    public static RayTraceResult objectEntityLookingAt(Entity entity, double range) {
        Vec3d eye = entity.func_174824_e(1.0F);
        Vec3d end = eye.func_178787_e(entity.func_70040_Z().func_186678_a(range));
        RayTraceResult block = entity.field_70170_p.func_147447_a(eye, end, false, true, false);
        double limit = block != null ? eye.func_72438_d(block.field_72307_f) : range;
        Entity best = null;
        Vec3d bestHit = null;
        AxisAlignedBB sweep = entity.func_174813_aQ().func_72321_a(end.field_72450_a - eye.field_72450_a,
                end.field_72448_b - eye.field_72448_b, end.field_72449_c - eye.field_72449_c).func_186662_g(1.0D);
        for (Entity e : entity.field_70170_p.func_72839_b(entity, sweep)) {
            if (e.func_184196_w(entity) || entity.func_184196_w(e)) continue;
            RayTraceResult r = e.func_174813_aQ().func_186662_g(0.3D).func_72327_a(eye, end);
            Vec3d hit = r != null ? r.field_72307_f : (e.func_174813_aQ().func_186662_g(0.3D).func_72318_a(eye) ? eye : null);
            if (hit == null) continue;
            double d = eye.func_72438_d(hit);
            if (d <= limit) {
                limit = d;
                best = e;
                bestHit = hit;
            }
        }
        if (best != null) return new RayTraceResult(best, bestHit);
        return block != null ? block : new RayTraceResult(RayTraceResult.Type.MISS, end, null, new net.minecraft.util.math.BlockPos(end));
    }

    /** The first stack of the item in the player's inventory, or null. */
    @Nullable
    public static ItemStack getMatchingItemStack(EntityPlayer player, Item item) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b() && s.func_77973_b() == item) return s;
        }
        return null;
    }

    /** Whether the player has completed the named advancement. */
    public static boolean advancementAchieved(EntityPlayerMP player, String id) {
        Advancement adv = player.func_71121_q().func_191952_z().func_192778_a(new ResourceLocation(id));
        return adv != null && player.func_192039_O().func_192747_a(adv).func_192105_a();
    }
}
