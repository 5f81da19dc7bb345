/*
 * Exposes the current player's kills, deaths, KD ratio and killstreak to PlaceholderAPI under the
 * identifier "stats", read live from Main.stats and Main.util. Main registers it only when
 * PlaceholderAPI is enabled.
 */
package me.Tim_M.killing_stats;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class Placeholders extends PlaceholderExpansion {

    public boolean canRegister(){
        return true;
    }

    public String getPlugin(){
        return "Killing_Stats";
    }
    
    public String getAuthor(){
        return "ExampleAuthor";
    }
    
    public String getIdentifier(){
        return "stats";
    }
    
    public String getVersion(){
        return "1.0.0";
    }

    public String onPlaceholderRequest(Player p, String identifier){
    	
        // No player yields an empty string; an identifier not matched below yields null.
        if(p == null){
        	
            return "";
        }
        
        if(identifier.equals("kills")){
        	
			return Integer.toString(Main.stats.getKills(p.getUniqueId()
					.toString()));
		}
		
		if(identifier.equals("deaths")){
			
			return Integer.toString(Main.stats.getDeaths(p.getUniqueId()
					.toString()));
		}
		
		if(identifier.equals("kdr")){
			
			return Float.toString(Main.util.calcKDR(p.getUniqueId()
					.toString()));
		}
		
		if(identifier.equals("streak")){
			
			return Integer.toString(Main.stats.getKillstreak(p.getUniqueId()
					.toString()));
		}
       
        
        return null;
    }

}
