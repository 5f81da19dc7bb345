/*
 * Small helpers: chat-line centering, an item glow added through reflection on server classes,
 * numeric string checks, and the kill/death ratio that Statistics stores for each player.
 */
package me.Tim_M.killing_stats;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class Utils {

	public String centerText(String text) {
		int maxWidth = 80;
		// Assumes an 80-unit line and 1.4 units per visible character, with color codes stripped
		// first. Twenty visible characters give round((80-28)/2) = 26 spaces. Text longer than
		// about 57 characters gives a negative count, which StringUtils.repeat turns into no
		// padding.
		int spaces = (int) Math.round((maxWidth-1.4*ChatColor.stripColor(text).length())/2);
		return StringUtils.repeat(" ", spaces)+text;
	}
	
	// adds an enchantment glow to the item through NMS reflection
	public ItemStack addGlow(ItemStack item) { 
		try { 
		    Class<?> craftItemStack = Reflect.getCBClass("inventory", "CraftItemStack");
		    Class<?> NBTbase = Reflect.getNMSClass("NBTBase");
		    Class<?> NBTtagCompound = Reflect.getNMSClass("NBTTagCompound");
		    Class<?> NBTItemStack = Reflect.getNMSClass("ItemStack");
		    
			// Works on an internal copy, so the glow appears only on the mirror returned at the
			// end, not on the item passed in.
			Object nmsStack = craftItemStack.getMethod("asNMSCopy", ItemStack.class).invoke(craftItemStack, item);
		    
		    Object tag = null;
		    boolean hasTag = (boolean) nmsStack.getClass().getMethod("hasTag").invoke(nmsStack);
		    
			// Creates and attaches an empty tag when the item has none; otherwise the existing tag
			// is fetched below.
			if (!hasTag) { 
		        tag = Reflect.getNMSClass("NBTTagCompound").newInstance(); 
		        NBTItemStack.getMethod("setTag", tag.getClass()).invoke(nmsStack, tag); 
		    } 
		
		    if (tag == null) { 
		        tag = nmsStack.getClass().getMethod("getTag").invoke(nmsStack); 
		    } 
		    Object ench = Reflect.getNMSClass("NBTTagList").newInstance(); 
		    // An empty ench list makes the client draw the enchanted glow without listing any
		    // enchantment.
		    tag.getClass().getMethod("set", String.class, NBTbase).invoke(tag, "ench", ench); 
		    NBTItemStack.getMethod("setTag", NBTtagCompound).invoke(nmsStack, tag); 
		    
		    return (ItemStack) craftItemStack.getMethod("asCraftMirror", nmsStack.getClass()).invoke(null, nmsStack); 
	    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException | InstantiationException | NullPointerException e) { 
	        e.printStackTrace();
	    }  
		return null; 
	} 
	
	public boolean isInt(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
	
	public boolean isFloat(String s) {
		try {
			Float.parseFloat(s);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
	
	/**
	 * Reads both counts from Statistics, so the uuid must already be in its maps. With more than
	 * one death, it returns kills/deaths rounded to one decimal: 7 kills and 3 deaths give
	 * round(23.33)/10 = 2.3. With zero or one death, it returns the kill count itself, so 5 kills
	 * and 1 death give 5.
	 */
	public float calcKDR(String uuid) {
		float k = Main.stats.getKills(uuid);
		float d = Main.stats.getDeaths(uuid);
		float f = Math.round(10*(k/d + Float.MIN_NORMAL));
		
		if (d > 1) {
			return f/10;
		} else {
			return k;
		}
	}
}
