// Stand-in for the Naruto mod's EntityBijuManager: one manager per tailed beast (1 to 9 tails),
// each knowing its jinchuriki; a jinchuriki may wear the beast's chakra cloak at levels 1 to 3.
package net.narutomod.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.narutomod.item.ItemBijuCloak;

public class EntityBijuManager {
    private static final List<EntityBijuManager> BM_LIST = new ArrayList<>();
    private static final Map<UUID, Integer> CLOAK_LEVEL = new HashMap<>();

    static {
        for (int t = 1; t <= 9; t++) BM_LIST.add(new EntityBijuManager(t));
    }

    private final int tails;
    private UUID jinchuriki;

    private EntityBijuManager(int tails) { this.tails = tails; }

    public static List<EntityBijuManager> getBMList() { return BM_LIST; }

    public int getTails() { return tails; }

    /** Makes the player this beast's jinchuriki. */
    public void setVesselEntity(EntityPlayer player) { jinchuriki = player.func_110124_au(); }

    /** The tails of the beast sealed in the player, or 0. */
    public static int getTails(EntityPlayer player) {
        for (EntityBijuManager bm : BM_LIST) if (player.func_110124_au().equals(bm.jinchuriki)) return bm.tails;
        return 0;
    }

    /** The beast with this many tails has no jinchuriki any more. */
    public static void revokeJinchurikiByTails(int tails) {
        for (EntityBijuManager bm : BM_LIST) if (bm.tails == tails) bm.jinchuriki = null;
    }

    /** Frees the beast into the world. */
    public EntityTailedBeast.Base spawnEntity(World world, double x, double y, double z, float yaw) {
        EntityTailedBeast.Base beast = new EntityTailedBeast.Base(world, tails);
        beast.func_70012_b(x, y, z, yaw, 0.0F);
        world.func_72838_d(beast);
        return beast;
    }

    public static int cloakLevel(EntityPlayer player) {
        Integer l = CLOAK_LEVEL.get(player.func_110124_au());
        return l == null ? 0 : l;
    }

    /** Off becomes level 1 (the cloak is put on); any level becomes off. */
    public static void toggleBijuCloak(EntityPlayer player) {
        if (getTails(player) <= 0) return;
        boolean on = cloakLevel(player) == 0;
        CLOAK_LEVEL.put(player.func_110124_au(), on ? 1 : 0);
        player.func_184201_a(EntityEquipmentSlot.HEAD, on ? new ItemStack(ItemBijuCloak.helmet) : ItemStack.field_190927_a);
    }

    /** One level more, up to 3. */
    public static void increaseCloakLevel(EntityPlayer player) {
        int l = cloakLevel(player);
        if (l > 0 && l < 3) CLOAK_LEVEL.put(player.func_110124_au(), l + 1);
    }
}
