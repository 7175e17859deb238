// Stand-in for the Naruto mod's ninja scroll screen: a container that teaches a jutsu when its
// Learn button (id 0) is clicked, and the window that draws it.
package net.narutomod.gui;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.narutomod.item.ItemJutsu;
import net.narutomod.procedure.ProcedureUtils;

public class GuiNinjaScroll {
    /** Enables the jutsu on the player's stack of the item; that stack, or null when the player has none. */
    @Nullable
    public static ItemStack enableJutsu(EntityPlayer player, ItemJutsu.Base item, ItemJutsu.JutsuEnum jutsu, boolean enable) {
        ItemStack stack = ProcedureUtils.getMatchingItemStack(player, item);
        if (stack == null) return null;
        item.enableJutsu(stack, jutsu, enable);
        return stack;
    }

    public static class GuiContainerMod extends Container {
        protected final World world;
        protected final int x, y, z;
        protected final EntityPlayer entity;
        public final int guiId;
        private final Map<Integer, Slot> slots = new HashMap<>();

        public GuiContainerMod(World world, int x, int y, int z, EntityPlayer entity, int guiId) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.entity = entity;
            this.guiId = guiId;
        }

        public boolean func_75145_c(EntityPlayer player) { return true; }

        public Map<Integer, Slot> get() { return slots; }

        /** A button was clicked: the jutsu is learned and the scroll closes. */
        protected void handleButtonAction(EntityPlayer player, int buttonID) {
            player.func_145747_a(new TextComponentString("Jutsu learned."));
            player.field_71070_bA = player.field_71069_bz;
        }

        /** The client's click reaching the server. */
        public void buttonClicked(EntityPlayer player, int buttonID) { handleButtonAction(player, buttonID); }
    }

    /** The screen: the mod draws the scroll; the stand-in adds the Learn button (id 0) below it. */
    public abstract static class GuiWindow extends GuiContainer {
        public static final int LEARN_X = 60, LEARN_Y = 120, LEARN_W = 56, LEARN_H = 20;
        protected final GuiContainerMod container;

        public GuiWindow(GuiContainerMod container) {
            super(container);
            this.container = container;
        }

        public void draw(int mouseX, int mouseY, float partialTicks) {
            super.draw(mouseX, mouseY, partialTicks);
            field_146289_q.func_78276_b("[Learn]", field_147003_i + LEARN_X + 8, field_147009_r + LEARN_Y + 6, 0xFFFFFF);
        }

        /** A mouse click in the middle of the Learn button. */
        public void clickLearn() throws java.io.IOException {
            click(field_147003_i + LEARN_X + LEARN_W / 2, field_147009_r + LEARN_Y + LEARN_H / 2, 0);
        }

        /** A click on the Learn button reaches the container on the server. */
        protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws java.io.IOException {
            int bx = field_147003_i + LEARN_X, by = field_147009_r + LEARN_Y;
            if (mouseX >= bx && mouseX < bx + LEARN_W && mouseY >= by && mouseY < by + LEARN_H) {
                container.buttonClicked(container.entity, 0);
                // The server closed the container: the client closes the screen.
                if (container.entity.field_71070_bA == container.entity.field_71069_bz) field_146297_k.displayGuiScreen(null);
            }
        }
    }
}
