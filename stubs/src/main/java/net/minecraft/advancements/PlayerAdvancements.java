// Stand-in for Minecraft's PlayerAdvancements: one player's progress on each advancement.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerAdvancements {
    private final EntityPlayerMP player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(EntityPlayerMP player) { this.player = player; }

    /** getProgress */
    public AdvancementProgress func_192747_a(Advancement adv) {
        return progress.computeIfAbsent(adv, AdvancementProgress::new);
    }

    /** grantCriterion: true if it was not granted before. */
    public boolean func_192750_a(Advancement adv, String criterion) {
        boolean granted = func_192747_a(adv).func_192109_a(criterion);
        if (granted && func_192747_a(adv).func_192105_a()) {
            // The message goes into this player's receivedMessages on every completion, whereas
            // Minecraft sends it to chat only when the display asks for it.
            player.receivedMessages.add(player.func_70005_c_() + " has made the advancement [" + adv.func_192067_g() + "]");
        }
        return granted;
    }
}
