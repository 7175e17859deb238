// Stand-in for Minecraft's EnumActionResult: only what ninjagallery calls.
package net.minecraft.util;

public enum EnumActionResult {
    SUCCESS, PASS, FAIL
}
