// Stand-in for the Naruto mod's NarutomodModVariables: the entity-data keys of the jutsu keys.
package net.narutomod;

public class NarutomodModVariables {
    public static final String JutsuKey1Pressed = "JutsuKey1Pressed";
    public static final String JutsuKey2Pressed = "JutsuKey2Pressed";
    public static final String JutsuKey3Pressed = "JutsuKey3Pressed";
}
