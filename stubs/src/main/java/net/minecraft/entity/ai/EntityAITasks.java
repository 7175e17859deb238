// Stand-in for Minecraft's EntityAITasks: runs the tasks by priority; a running task holds its
// mutex bits against tasks of lower priority.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EntityAITasks {
    public static class EntityAITaskEntry {
        public final EntityAIBase field_75733_a;
        public final int field_75731_b;
        public boolean field_188524_c;

        EntityAITaskEntry(int priority, EntityAIBase task) { field_75731_b = priority; field_75733_a = task; }
    }

    public final List<EntityAITaskEntry> field_75782_a = new ArrayList<>();

    /** addTask */
    public void func_75776_a(int priority, EntityAIBase task) {
        field_75782_a.add(new EntityAITaskEntry(priority, task));
        // Tasks are sorted by priority here; Minecraft keeps insertion order.
        field_75782_a.sort(Comparator.comparingInt(e -> e.field_75731_b));
    }

    /** onUpdateTasks */
    public void func_75774_a() {
        for (EntityAITaskEntry e : new ArrayList<>(field_75782_a)) {
            if (e.field_188524_c) {
                if (!e.field_75733_a.func_75253_b()) { e.field_188524_c = false; e.field_75733_a.func_75251_c(); }
            } else if (canUse(e) && e.field_75733_a.func_75250_a()) {
                for (EntityAITaskEntry o : field_75782_a) {
                    if (o.field_188524_c && (o.field_75733_a.func_75247_h() & e.field_75733_a.func_75247_h()) != 0) {
                        o.field_188524_c = false;
                        o.field_75733_a.func_75251_c();
                    }
                }
                e.field_188524_c = true;
                e.field_75733_a.func_75249_e();
            }
        }
        for (EntityAITaskEntry e : new ArrayList<>(field_75782_a)) if (e.field_188524_c) e.field_75733_a.func_75246_d();
    }

    private boolean canUse(EntityAITaskEntry e) {
        for (EntityAITaskEntry o : field_75782_a) {
            if (o == e || !o.field_188524_c || (o.field_75733_a.func_75247_h() & e.field_75733_a.func_75247_h()) == 0) continue;
            if (o.field_75731_b <= e.field_75731_b || !o.field_75733_a.func_75252_g()) return false;
        }
        return true;
    }
}
