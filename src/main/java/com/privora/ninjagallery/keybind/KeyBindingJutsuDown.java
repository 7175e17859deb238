/*
 * Adds an optional client key whose press and release transitions are each run locally and
 * mirrored to the server as a one-boolean message. The server handler calls the same pressAction
 * for the sender, so handleAction runs on both sides and uses isClientSide to keep some work
 * server-only. Releasing the key steps the held jutsu, the Susanoo mount, the Rinnegan/Tenseigan
 * path or the biju cloak one stage back. Pressing it raises the stored Byakugan fov value.
 * wasKeyDown is the only state carried between events.
 */
package com.privora.ninjagallery.keybind;

import com.google.common.collect.ImmutableList;
import com.privora.ninjagallery.configs.NinjaGalleryConfig;
import com.privora.ninjagallery.network.NinjaGalleryNetwork;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.entity.EntityBijuManager;
import net.narutomod.entity.EntitySusanooBase;
import net.narutomod.entity.EntitySusanooClothed;
import net.narutomod.entity.EntitySusanooSkeleton;
import net.narutomod.entity.EntitySusanooWinged;
import net.narutomod.gui.overlay.OverlayByakuganView;
import net.narutomod.item.ItemBijuCloak;
import net.narutomod.item.ItemByakugan;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.item.ItemSharingan;
import net.narutomod.item.ItemTenseigan;
import net.narutomod.procedure.ProcedureSusanoo;

public final class KeyBindingJutsuDown {
	/**
	 * Both fields are used only on the client. key stays null when the config flag is off, and in
	 * that case no listener is registered to read it.
	 */
	private static KeyBinding key;
	private static boolean wasKeyDown;

	private KeyBindingJutsuDown() {}

	@SideOnly(Side.CLIENT)
	public static void init() {
		if (!NinjaGalleryConfig.ENABLE_JUTSU_DOWN_KEY) {
			return;
		}
		key = new KeyBinding("key.ninjagallery.jutsudown", 208, "key.mcreator.category");
		ClientRegistry.registerKeyBinding(key);
		// Listeners are registered only after key exists, since processKey reads key without a
		// null check.
		MinecraftForge.EVENT_BUS.register(new ClientEvents());
	}

	private static class ClientEvents {
		@SubscribeEvent
		@SideOnly(Side.CLIENT)
		public void onKeyInput(InputEvent.KeyInputEvent event) {
			// Key and mouse events both reach processKey because a binding may be set to either.
			// Nothing runs while field_71462_r is non-null.
			if (Minecraft.func_71410_x().field_71462_r == null) {
				KeyBindingJutsuDown.processKey();
			}
		}
		@SubscribeEvent
		@SideOnly(Side.CLIENT)
		public void onMouseEvent(MouseEvent event) {
			if (Minecraft.func_71410_x().field_71462_r == null) {
				KeyBindingJutsuDown.processKey();
			}
		}
	}

	@SideOnly(Side.CLIENT)
	private static void processKey() {
		boolean isKeyDownNow = KeyBindingJutsuDown.key.func_151470_d();
		// Pressing sends pressed=true once and releasing sends false once. Other key or mouse
		// events, while held or idle, send nothing.
		if (isKeyDownNow != KeyBindingJutsuDown.wasKeyDown) {
			EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
			// With no player the transition is still recorded below, so that change is never sent.
			if (player != null) {
				KeyBindingJutsuDown.pressAction(player, isKeyDownNow);
				NinjaGalleryNetwork.INSTANCE.sendToServer(new KeyPressedMessage(isKeyDownNow));
			}
		}
		KeyBindingJutsuDown.wasKeyDown = isKeyDownNow;
	}

	public static void pressAction(EntityPlayer entity, boolean isPressed) {
		World world = entity.field_70170_p;
		// The int casts truncate toward zero, e.g. x = -0.7 becomes 0, not -1.
		BlockPos pos = new BlockPos((int) entity.field_70165_t, (int) entity.field_70163_u, (int) entity.field_70161_v);
		if (!world.func_175667_e(pos)) {
			return;
		}
		// The server checks its own copy of the config flag. On the client, init already gated
		// whether the listeners exist.
		if (!world.field_72995_K && !NinjaGalleryConfig.ENABLE_JUTSU_DOWN_KEY) {
			return;
		}

		if (world.field_72995_K) {
			KeyBindingJutsuDown.handleAction(entity, isPressed, true);
		} else {
			KeyBindingJutsuDown.handleAction(entity, isPressed, false);
		}
	}

	private static void handleAction(EntityPlayer player, boolean isPressed, boolean isClientSide) {
		// Index 3 of field_70460_b is read as the helmet. On release, only the first matching
		// branch of the chain below runs.
		ItemStack helmet = player.field_71071_by.field_70460_b.get(3);
		ItemStack mainHand = player.func_184614_ca();
		ItemStack offHand = player.func_184592_cb();
		boolean hasJutsu = mainHand.func_77973_b() instanceof ItemJutsu.Base
				|| offHand.func_77973_b() instanceof ItemJutsu.Base;

		if (!isPressed) {
			// A jutsu in either hand takes precedence over every helmet branch, and the main hand
			// wins when both hold one.
			if (hasJutsu) {
				if (mainHand.func_77973_b() instanceof ItemJutsu.Base) {
					KeyBindingJutsuDown.switchPreviousJutsu(mainHand, player, isClientSide);
				} else if (offHand.func_77973_b() instanceof ItemJutsu.Base) {
					KeyBindingJutsuDown.switchPreviousJutsu(offHand, player, isClientSide);
				}
			} else if (helmet.func_77973_b() instanceof ItemSharingan.Base
					&& player.func_184187_bx() instanceof EntitySusanooBase) {
				// Susanoo and biju cloak changes happen only in the server-side call.
				if (!isClientSide) {
					KeyBindingJutsuDown.downgradeSusanoo(player);
				}
			} else if (helmet.func_77973_b() == ItemRinnegan.helmet || helmet.func_77973_b() == ItemTenseigan.helmet) {
				if (!helmet.func_77942_o()) {
					helmet.func_77982_d(new NBTTagCompound());
				}
				// which_path cycles downward from 5 to 0: 2.0 becomes 1.0, and 0.0 becomes -1.0,
				// which wraps to 5.0. Both sides write the value, but only the server sends the
				// chat text, e.g. chattext.rinnegan.path5.
				double current = helmet.func_77978_p().func_74769_h("which_path");
				double next = current - 1.0;
				if (next < 0.0) {
					next = 5.0;
				}
				helmet.func_77978_p().func_74780_a("which_path", next);
				if (!isClientSide) {
					String keyString = String.format("chattext.rinnegan.path%d", (int) next);
					player.func_146105_b(new TextComponentString(I18n.func_74838_a(keyString)), true);
				}
			} else if (helmet.func_77973_b() == ItemBijuCloak.helmet) {
				if (!isClientSide) {
					KeyBindingJutsuDown.downgradeBijuCloak(player);
				}
			}
		}

		// This check sits outside the release chain, so it runs only on press. Each press with
		// byakugan_activated set adds 1.0 to byakugan_fov (e.g. 3.0 becomes 4.0) and passes the
		// result to OverlayByakuganView.
		if (helmet.func_77973_b() == ItemByakugan.helmet
				&& player.getEntityData().func_74767_n("byakugan_activated") && isPressed) {
			double fov = player.getEntityData().func_74769_h("byakugan_fov") + 1.0;
			player.getEntityData().func_74780_a("byakugan_fov", fov);
			OverlayByakuganView.sendCustomData(player, true, (float) fov);
		}

	}

	private static void switchPreviousJutsu(ItemStack stack, EntityLivingBase entity, boolean isClientSide) {
		if (!(stack.func_77973_b() instanceof ItemJutsu.Base)) {
			return;
		}
		ItemJutsu.Base baseItem = (ItemJutsu.Base) stack.func_77973_b();
		ItemJutsu.JutsuEnum current = ItemJutsu.getCurrentJutsu(stack);
		ImmutableList<ItemJutsu.JutsuEnum> jutsuList;
		try {
			// jutsuList is read by reflection. If the field can't be found or read, the stack is
			// left unchanged.
			Field listField = ItemJutsu.Base.class.getDeclaredField("jutsuList");
			listField.setAccessible(true);
			jutsuList = (ImmutableList<ItemJutsu.JutsuEnum>) listField.get(baseItem);
		} catch (Exception e) {
			return;
		}
		int size = jutsuList.size();
		int currentIdx = jutsuList.indexOf(current);
		if (currentIdx < 0) {
			return;
		}
		// Walks backward with wrap-around and tries each entry once, ending on the current one:
		// with size 4 and currentIdx 1 it checks indexes 0, 3, 2, then 1.
		loop: for (int offset = 1; offset <= size; ++offset) {
			int idx = currentIdx - offset;
			if (idx < 0) {
				idx += size;
			}
			ItemJutsu.JutsuEnum candidate = jutsuList.get(idx);
			// A non-player holder takes the previous entry without any activation check.
			if (!(entity instanceof EntityPlayer)) {
				baseItem.setCurrentJutsu(stack, candidate);
				break;
			}
			EntityPlayer player = (EntityPlayer) entity;
			EnumActionResult res = baseItem.canActivateJutsu(stack, candidate, player);
			// Only SUCCESS selects the candidate and stops the walk. Any other result moves on, so
			// if nothing succeeds the current jutsu stays.
			switch (res) {
			case SUCCESS:
				baseItem.setCurrentJutsu(stack, candidate);
				if (isClientSide || player.field_70170_p.field_72995_K) {
					break loop;
				}
				player.func_146105_b(new TextComponentString(candidate.getName()), true);
				break loop;
			}
		}
	}

	private static void downgradeSusanoo(EntityPlayer player) {
		Entity mount = player.func_184187_bx();
		if (!(mount instanceof EntitySusanooBase)) {
			return;
		}
		// Mapping: winged becomes clothed(true); clothed with legs becomes clothed(false); clothed
		// without legs becomes skeleton(true); a full-body skeleton becomes skeleton(false);
		// anything else goes to ProcedureSusanoo.execute.
		if (mount instanceof EntitySusanooWinged.EntityCustom) {
			EntitySusanooBase newEntity = new EntitySusanooClothed.EntityCustom(player, true);
			KeyBindingJutsuDown.replaceSusanoo(player, (EntitySusanooBase) mount, newEntity);
		} else if (mount instanceof EntitySusanooClothed.EntityCustom) {
			EntitySusanooClothed.EntityCustom clothed = (EntitySusanooClothed.EntityCustom) mount;
			boolean hasLegs = clothed.hasLegs();
			if (hasLegs) {
				EntitySusanooBase newEntity = new EntitySusanooClothed.EntityCustom(player, false);
				KeyBindingJutsuDown.replaceSusanoo(player, (EntitySusanooBase) mount, newEntity);
			} else {
				EntitySusanooBase newEntity = new EntitySusanooSkeleton.EntityCustom(player, true);
				KeyBindingJutsuDown.replaceSusanoo(player, (EntitySusanooBase) mount, newEntity);
			}
		} else if (mount instanceof EntitySusanooSkeleton.EntityCustom) {
			EntitySusanooSkeleton.EntityCustom skel = (EntitySusanooSkeleton.EntityCustom) mount;
			boolean fullBody = skel.isFullBody();
			if (fullBody) {
				EntitySusanooBase newEntity = new EntitySusanooSkeleton.EntityCustom(player, false);
				KeyBindingJutsuDown.replaceSusanoo(player, (EntitySusanooBase) mount, newEntity);
			} else {
				ProcedureSusanoo.execute(player);
			}
		}
	}

	private static void replaceSusanoo(EntityPlayer player, EntitySusanooBase oldEntity, EntitySusanooBase newEntity) {
		// The old mount is removed, the new one takes its state through func_82149_j and is
		// spawned, and its id replaces summonedSusanooID.
		oldEntity.func_70106_y();
		newEntity.func_82149_j(oldEntity);
		player.field_70170_p.func_72838_d(newEntity);
		player.getEntityData().func_74768_a("summonedSusanooID", newEntity.func_145782_y());
	}

	private static void downgradeBijuCloak(EntityPlayer player) {
		// The calls depend on the level: level 1 makes one toggle, level 2 makes two, and level 3
		// or higher makes two toggles plus increaseCloakLevel. Level 0 or lower does nothing.
		int currentLevel = EntityBijuManager.cloakLevel(player);
		if (currentLevel > 0) {
			EntityBijuManager.toggleBijuCloak(player);
			if (currentLevel > 1) {
				EntityBijuManager.toggleBijuCloak(player);
				if (currentLevel > 2) {
					EntityBijuManager.increaseCloakLevel(player);
				}
			}
		}
	}

	public static class KeyPressedMessage implements IMessage {
		private boolean pressed;

		/**
		 * The no-argument constructor lets the network layer build an empty message before
		 * fromBytes fills pressed.
		 */
		public KeyPressedMessage() {
		}

		public KeyPressedMessage(boolean pressed) {
			this.pressed = pressed;
		}

		/**
		 * fromBytes and toBytes must stay in step: one boolean each way.
		 */
		public void fromBytes(ByteBuf buf) {
			this.pressed = buf.readBoolean();
		}

		public void toBytes(ByteBuf buf) {
			buf.writeBoolean(this.pressed);
		}
	}

	public static class KeyPressedHandler implements IMessageHandler<KeyPressedMessage, IMessage> {
		@Override
		public IMessage onMessage(final KeyPressedMessage message, MessageContext ctx) {
			// The sender comes from the server-side context, and pressAction is handed to
			// func_152344_a as a task rather than run in the handler body. Returning null sends no
			// reply.
			final EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
			sender.func_71121_q().func_152344_a(
					() -> KeyBindingJutsuDown.pressAction(sender, message.pressed));
			return null;
		}
	}
}
