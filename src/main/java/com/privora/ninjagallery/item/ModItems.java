/*
 * Holds static references to the mod's eighteen items, creates them, and registers them when the
 * item registry event fires. Eight of these items form a protected set. Tossing a protected item
 * is cancelled and the stack is given back to the inventory. When a dying entity wears a protected
 * item in its head slot, every protected item is removed from its drops. The handlers share only
 * these static fields, which are null until onRegisterItems has run.
 */
package com.privora.ninjagallery.item;

import java.util.Iterator;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "ninjagallery")
public final class ModItems {

	/**
	 * Eight of these fields make up the protected set tested in onItemToss and onLivingDrops: the
	 * two sage modes, SIXEYES, MADARAEMS, KAGUYAEYES and the three releases.
	 */
	public static Item HASHIRAMA_SAGE_MODE;
	public static Item SNAKE_SAGE_MODE;
	public static Item SIXEYES;
	public static Item MADARAEMS;
	public static Item KAGUYAEYES;
  public static Item CHAKRA_PAPER;
	public static Item SHADOW_RELEASE;
  public static Item PLANT_RELEASE;
	public static Item JASHIN_RELEASE;
	public static Item SCROLL_WAY_OF_JASHIN;
  public static Item SKATEBOARD;

  public static Item RAIKAGE_CLOAK;
  public static Item TSUCHIKAGE_CLOAK;
  public static Item MIZUKAGE_CLOAK;
  public static Item ANBU_MIST;
  public static Item NEJI_SPAWN_EGG;
  public static Item ROCKLEE_SPAWN_EGG;
  public static Item SASUKE_SPAWN_EGG;

  @SubscribeEvent
  public static void onItemToss(ItemTossEvent e) {
    // Either missing piece ends the handler before any stack is read, so the later calls never
    // dereference null.
    if (e.getPlayer() == null) {
      return;
    } else if (e.getEntityItem() == null) {
      return;
    }

    Item it;
    ItemStack s = e.getEntityItem().func_92059_d();
    // A stack for which func_190926_b is true is left to be tossed normally.
    if (s.func_190926_b()) {
      return;
    }
    it = s.func_77973_b();
    if ( it == ModItems.HASHIRAMA_SAGE_MODE || it == ModItems.SNAKE_SAGE_MODE ||
        it == ModItems.KAGUYAEYES || it == ModItems.SIXEYES || it == ModItems.MADARAEMS ||
        it == ModItems.SHADOW_RELEASE || it == ModItems.PLANT_RELEASE || it == ModItems.JASHIN_RELEASE ) {
      // Cancels the toss of any of the eight protected items. The stack has already left the
      // inventory, so it is put back.
      e.setCanceled(true);
      e.getPlayer().field_71071_by.func_70441_a(s);
    }
  }

	@SubscribeEvent
	public static void onRegisterItems(RegistryEvent.Register<Item> event) {
		HASHIRAMA_SAGE_MODE = new ItemHashiramaSageMode();
    SNAKE_SAGE_MODE = new ItemSnakeSageMode();
    SIXEYES = new ItemSixEyes();
    MADARAEMS = new ItemMadaraEMS();
    KAGUYAEYES = new ItemKaguyaEyes();
    // Only CHAKRA_PAPER has its name (func_77655_b) and its registry id ninjagallery:chakra_paper
    // set in this method.
    CHAKRA_PAPER = (new ItemChakraPaper()).func_77655_b("chakra_paper").setRegistryName("ninjagallery", "chakra_paper");
    SHADOW_RELEASE = new ItemShadowRelease();
    PLANT_RELEASE = new ItemPlantRelease();
    JASHIN_RELEASE = new ItemJashinRelease();

    SCROLL_WAY_OF_JASHIN = new ItemScrollWayOfJashin();
    SKATEBOARD = new ItemSkateboard();
    RAIKAGE_CLOAK = new ItemRaikageCloak();
    TSUCHIKAGE_CLOAK = new ItemTsuchikageCloak();
    MIZUKAGE_CLOAK = new ItemMizukageCloak();
    ANBU_MIST = new ItemAnbuMist();
    NEJI_SPAWN_EGG = new ItemNejiSpawnEgg();
    ROCKLEE_SPAWN_EGG = new ItemRockLeeSpawnEgg();
    SASUKE_SPAWN_EGG = new ItemSasukeSpawnEgg();

		// All eighteen items are registered in one call. A new item needs both an assignment above
		// and an entry here, or this method never registers it.
		event.getRegistry().registerAll(
      HASHIRAMA_SAGE_MODE,
      SNAKE_SAGE_MODE,
      SIXEYES,
      MADARAEMS,
      KAGUYAEYES,
      CHAKRA_PAPER,
      SHADOW_RELEASE,
      PLANT_RELEASE,
			JASHIN_RELEASE,

			SCROLL_WAY_OF_JASHIN,
      SKATEBOARD,

      RAIKAGE_CLOAK,
      TSUCHIKAGE_CLOAK,
      MIZUKAGE_CLOAK,
      ANBU_MIST,
      NEJI_SPAWN_EGG,
      ROCKLEE_SPAWN_EGG,
      SASUKE_SPAWN_EGG
		);
	}

	@SubscribeEvent
	public static void onLivingDrops(LivingDropsEvent e) {
		ItemStack head = e.getEntityLiving().func_184582_a(EntityEquipmentSlot.HEAD);
    if (head.func_190926_b()) {
      return;
    }
    Item headItem = head.func_77973_b();
    // The drop filter applies only when the head slot holds a protected item. A protected item
    // carried elsewhere, under a different helmet, still drops.
    boolean isProtected = (
        headItem == ModItems.HASHIRAMA_SAGE_MODE ||
        headItem == ModItems.SNAKE_SAGE_MODE ||
        headItem == ModItems.KAGUYAEYES ||
        headItem == ModItems.SIXEYES ||
        headItem == ModItems.MADARAEMS ||
        headItem == ModItems.SHADOW_RELEASE ||
        headItem == ModItems.PLANT_RELEASE ||
        headItem == ModItems.JASHIN_RELEASE
    );
    if (!isProtected) {
      return;
    }

    // Removal goes through the iterator so the list can shrink while it is walked. Every protected
    // drop is removed, not only the worn one: wearing SIXEYES also strips a dropped PLANT_RELEASE.
    Iterator<EntityItem> it = e.getDrops().iterator();
    while(it.hasNext()) {
      EntityItem entItem = it.next();
      ItemStack stack = entItem.func_92059_d();
      if (stack.func_190926_b()) {
        continue;
      }
      Item dropItem = stack.func_77973_b();
      if ( dropItem == ModItems.HASHIRAMA_SAGE_MODE || dropItem == ModItems.SNAKE_SAGE_MODE ||
        dropItem == ModItems.KAGUYAEYES || dropItem == ModItems.SIXEYES || dropItem == ModItems.MADARAEMS ||
        dropItem == ModItems.SHADOW_RELEASE || dropItem == ModItems.PLANT_RELEASE || dropItem == ModItems.JASHIN_RELEASE) {
        it.remove();
      }
    }
	}

}
