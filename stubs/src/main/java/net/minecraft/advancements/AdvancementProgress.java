// Stand-in for Minecraft's AdvancementProgress: which criteria are done.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Advancement advancement;
    /**
     * Every criterion must be granted here; Minecraft's requirement groups, where one criterion
     * per group suffices, are not modelled.
     */
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) { this.advancement = advancement; }

    /** isDone: every criterion granted. */
    public boolean func_192105_a() { return done.containsAll(advancement.criteriaNames()); }

    /** getRemaningCriteria */
    public Iterable<String> func_192107_d() {
        List<String> left = new ArrayList<>(advancement.criteriaNames());
        left.removeAll(done);
        return left;
    }

    /** grantCriterion */
    public boolean func_192109_a(String criterion) {
        return advancement.criteriaNames().contains(criterion) && done.add(criterion);
    }
}
