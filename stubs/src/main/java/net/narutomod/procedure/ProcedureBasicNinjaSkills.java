// Stand-in for the Naruto mod's basic ninja skills procedure, run by ninja NPCs each tick: a
// ninja lands without fall damage.
package net.narutomod.procedure;

import java.util.Map;

import net.minecraft.entity.Entity;

public class ProcedureBasicNinjaSkills {
    public static void executeProcedure(Map<String, Object> dependencies) {
        Object e = dependencies.get("entity");
        if (e instanceof Entity) ((Entity) e).field_70143_R = 0.0F;
    }
}
