package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;

/** The shared jobs of the first part's NPCs, the Mirror Ninja among them. */
public class NpcCommonTest extends NpcSharedJobs {
    List<String> ids() {
        return Arrays.asList("minato", "hinata", "sasuke", "toneriotsutsuki", "roberuto", "epicae");
    }

    List<Function<World, EntityNinjaMob.Base>> npcs() {
        return Arrays.asList(EntityMinato::new, EntityHinata::new,
            EntitySasuke::new, EntityToneriOtsutsuki::new, EntitiyRoberuto::new, EntityEpicae::new);
    }

    /** The Mirror Ninja has no balance entry or spawn gate, so it is only among the spawned. */
    List<EntityNinjaMob.Base> spawnAll(double z) {
        List<EntityNinjaMob.Base> all = super.spawnAll(z);
        all.add(NpcWorld.spawn(new EntityMirrorNinja(g.world), 3.5, z + 4));
        g.tick(1);
        return all;
    }
}
