/*
 * Keeps each player's kill, death, current killstreak and kill/death ratio counts in static maps
 * keyed by uuid string, mirrors them into the Stats file, and builds ranked copies for
 * leaderboards. setup must run first: it loads every stored uuid into the maps and starts the
 * first sorts. Each mutator writes the file, saves, then updates its map. When Main.optimized is
 * off, a mutator also resorts the rankings it touched; when it is on, only the repeating task from
 * sort rebuilds them. The top methods read the ranked maps, so they lag behind the counts until a
 * sort has finished.
 */
package me.Tim_M.killing_stats;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.Bukkit;

public class Statistics {

	/**
	 * Live counts, one entry per known uuid. The getters unbox these values, so a uuid must be
	 * loaded by setup or added by newPlayer before any getter, adder or updateTopKillstreak uses
	 * it.
	 */
	public static HashMap<String, Integer> kills = new HashMap<>(); 
	public static HashMap<String, Integer> deaths = new HashMap<>();
	/**
	 * Holds the current killstreak per uuid; the best streak is kept only in the file under
	 * topkillstreak.
	 */
	public static HashMap<String, Integer> ks = new HashMap<>();
	/**
	 * Derived from kills and deaths by Utils.calcKDR, and refreshed through updateKDR by addKill
	 * and addDeath.
	 */
	public static HashMap<String, Float> kdr = new HashMap<>();
	
	/**
	 * The iteration order of these maps is the ranking, so the first key is the top player. Only
	 * the sort methods rebuild them; the setters leave them alone. Each sort fills a new map and
	 * then swaps it in whole, so a reader never sees one cleared or half filled.
	 */
	public static volatile LinkedHashMap<String, Integer> sortedkills = new LinkedHashMap<>();
	public static volatile LinkedHashMap<String, Integer> sorteddeaths = new LinkedHashMap<>();
	public static volatile LinkedHashMap<String, Integer> sortedks = new LinkedHashMap<>();
	public static volatile LinkedHashMap<String, Float> sortedkdr = new LinkedHashMap<>();

	public void setup() {
		// set up the stats file
		Stats.setup();

		// Copies the defaults and header into the loaded configuration, then saves so they are
		// written to disk.
		Stats.get().options().copyDefaults(true);
		Stats.get().options().copyHeader(true);
		Stats.save();

		// load all uuids and their stats into the hashmaps
		for (String uuid : Stats.get().getKeys(false)) {
			kills.put(uuid, Stats.get().getInt(uuid + ".kills"));
			deaths.put(uuid, Stats.get().getInt(uuid + ".deaths"));
			ks.put(uuid, Stats.get().getInt(uuid + ".currentkillstreak"));
			// Must come after the two puts above, because calcKDR reads this uuid's kills and
			// deaths back from those maps.
			kdr.put(uuid, Main.util.calcKDR(uuid));
		}	
		
		// sort hashmaps into best players
		sortKills();
		sortDeaths();
		sortKDR();
		sortKillstreak();

		Main.instance.console.sendMessage("a1");
		// In optimized mode the setters skip sorting, so the repeating resort is started here
		// instead.
		if (Main.optimized) {
			Main.instance.console.sendMessage("a2");
			sort();
		}
	}
	
	/**
	 * Schedules one run on the main thread after Main.delay seconds, at 20 ticks each. That run
	 * resorts all four rankings and calls sort again, so the resort repeats once per delay. Each
	 * extra call to sort starts another independent chain.
	 */
	public void sort() {
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
			public void run() {
				Main.instance.console.sendMessage("a");
				sortKills();
				sortDeaths();
				sortKDR();
				sortKillstreak();
				sort();
			}
		}, 20L * Main.delay);
	}

	/**
	 * A cmd of set overwrites the value, add adds to it, and any other cmd subtracts. A category
	 * of kills or deaths picks that count, and any other category means the current killstreak.
	 * For example, add 3 to 10 kills stores 13, while the subtracting form with 3 stores 7, with
	 * no floor at zero.
	 */
	public void adminCommand(String cmd, String uuid, String category, int amount) {
		if (cmd.equalsIgnoreCase("set")) {
			if (category.equalsIgnoreCase("kills")) {
				setKills(uuid, amount);
			} else if (category.equalsIgnoreCase("deaths")) {
				setDeaths(uuid, amount);
			} else {
				setKillstreak(uuid, amount);
			}
		} else if (cmd.equalsIgnoreCase("add")) {
			if (category.equalsIgnoreCase("kills")) {
				amount += getKills(uuid);
				setKills(uuid, amount);
			} else if (category.equalsIgnoreCase("deaths")) {
				amount += getDeaths(uuid);
				setDeaths(uuid, amount);
			} else {
				amount += getKillstreak(uuid);
				setKillstreak(uuid, amount);
			}
		} else {
			if (category.equalsIgnoreCase("kills")) {
				amount = getKills(uuid) - amount;
				setKills(uuid, amount);
			} else if (category.equalsIgnoreCase("deaths")) {
				amount = getDeaths(uuid) - amount;
				setDeaths(uuid, amount);
			} else {
				amount = getKillstreak(uuid) - amount;
				setKillstreak(uuid, amount);
			}
		}
	}
	
	public void updateKDR(String uuid) {
		kdr.put(uuid, Main.util.calcKDR(uuid));
	}

	/**
	 * Runs off the main thread on a copy taken first, on the calling thread. It sorts ascending and
	 * then reverses, so sortedkills iterates from the highest value.
	 */
	public void sortKills() {
		LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>(kills);
		Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
			
			@Override
			public void run() {
		        List<Entry<String, Integer>> entries = new ArrayList<Entry<String, Integer>>(map.entrySet());
		        // The copy is emptied and refilled so that its insertion order becomes the
		        // descending order.
		        map.clear();

		        Collections.sort(entries, new Comparator<Entry<String, Integer>>()
		        {
		            public int compare(Entry<String, Integer> x, Entry<String, Integer> y)
		            {
		            	return x.getValue() - y.getValue();
		            }
		        });

		        entries = Lists.reverse(entries);
		        
		        for (Entry<String, Integer> e : entries) {
		        	map.put(e.getKey(), e.getValue());
		        }    
		        // Publishing the finished map through the volatile field lets main-thread readers
		        // see it complete.
		        sortedkills = map;
			}
		});
	}

	/**
	 * Same steps as sortKills, ranking deaths into sorteddeaths.
	 */
	public void sortDeaths() {
		LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>(deaths);
		Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
			
			@Override
			public void run() {
		        List<Entry<String, Integer>> entries = new ArrayList<Entry<String, Integer>>(map.entrySet());
		        map.clear();

		        Collections.sort(entries, new Comparator<Entry<String, Integer>>()
		        {
		            public int compare(Entry<String, Integer> x, Entry<String, Integer> y)
		            {
		            	return x.getValue() - y.getValue();
		            }
		        });

		        entries = Lists.reverse(entries);
		        
		        for (Entry<String, Integer> e : entries) {
		        	map.put(e.getKey(), e.getValue());
		        }
		        sorteddeaths = map;
			}
		});
	}
	
	/**
	 * Same steps as sortKills, ranking current killstreaks into sortedks.
	 */
	public void sortKillstreak() {
		LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>(ks);
		Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
			
			@Override
			public void run() {
		        List<Entry<String, Integer>> entries = new ArrayList<Entry<String, Integer>>(map.entrySet());
		        map.clear();

		        Collections.sort(entries, new Comparator<Entry<String, Integer>>()
		        {
		            public int compare(Entry<String, Integer> x, Entry<String, Integer> y)
		            {
		            	return x.getValue() - y.getValue();
		            }
		        });

		        entries = Lists.reverse(entries);
		        
		        for (Entry<String, Integer> e : entries) {
		        	map.put(e.getKey(), e.getValue());
		        }
		        sortedks = map;
			}
		});
	}

	/**
	 * Same steps as sortKills, ranking ratios into sortedkdr.
	 */
	public void sortKDR() {
		LinkedHashMap<String, Float> map = new LinkedHashMap<String, Float>(kdr);
		Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
			
			@Override
			public void run() {
		        List<Entry<String, Float>> entries = new ArrayList<Entry<String, Float>>(map.entrySet());
		        map.clear();

		        Collections.sort(entries, new Comparator<Entry<String, Float>>()
		        {
		            public int compare(Entry<String, Float> x, Entry<String, Float> y)
		            {
		            	// Scales the difference by 10 and truncates it to int, so ratios less than
		            	// 0.1 apart compare as equal.
		            	return (int) (x.getValue() * 10 - y.getValue() * 10);
		            }
		        });

		        entries = Lists.reverse(entries);
		        
		        for (Entry<String, Float> e : entries) {
		        	map.put(e.getKey(), e.getValue());
		        }
		        sortedkdr = map;
			}
		});
	}
	
	/**
	 * Membership is judged by the kills map alone; setup and newPlayer fill all four maps
	 * together.
	 */
	public boolean containsPlayer(String uuid) {
		return kills.containsKey(uuid);
	}
	
	/**
	 * Zeroes only the current streak; topkillstreak in the file keeps its value.
	 */
	public void resetKillstreak(String uuid) {
		Stats.get().set(uuid + ".currentkillstreak", "0");
		save();
		ks.put(uuid, 0);
		
		if (!Main.optimized) {
			sortKillstreak();
		}
	}

	/**
	 * Zeroes every stored stat for the uuid, including topkillstreak, so calling it for a known
	 * player wipes that player's record. kdr starts at 0 without going through calcKDR.
	 */
	public void newPlayer(String uuid) {
		Stats.get().set(uuid + ".kills", "0");
		Stats.get().set(uuid + ".deaths", "0");
		Stats.get().set(uuid + ".currentkillstreak", "0");
		Stats.get().set(uuid + ".topkillstreak", "0");
		save();
		kills.put(uuid, 0);
		deaths.put(uuid, 0);
		ks.put(uuid, 0);
		kdr.put(uuid, 0f);
		
		if (!Main.optimized) {
			sortKills();
			sortDeaths();
			sortKillstreak();
			sortKDR();
		}
	}

	/**
	 * Raises the file's topkillstreak to the current streak when the current one is higher; it
	 * never lowers it. It reads the streak from ks, so ks must already hold the new value, which
	 * addKill and setKillstreak ensure by updating ks first.
	 */
	public void updateTopKillstreak(String uuid) {
		int k = ks.get(uuid);
		int tk = Stats.get().getInt(uuid + ".topkillstreak");
		if (k > tk) {
			Stats.get().set(uuid + ".topkillstreak", k);
			save();
		}
		if (!Main.optimized) {
			sortKillstreak();
		}
	}

	public void setKills(String uuid, int amount) {
		Stats.get().set(uuid + ".kills", amount);
		save();
		kills.put(uuid, amount);

		if (!Main.optimized) {
			sortKills();
		}
	}

	public void setDeaths(String uuid, int amount) {
		Stats.get().set(uuid + ".deaths", amount);
		save();
		deaths.put(uuid, amount);

		if (!Main.optimized) {
			sortDeaths();
		}
	}
	
	public void setKillstreak(String uuid, int amount) {
		Stats.get().set(uuid + ".currentkillstreak", amount);
		save();
		ks.put(uuid, amount);

		if (!Main.optimized) {
			sortKillstreak();
		} 
		
		updateTopKillstreak(uuid);
	}
	
	public void addKill(String uuid) {
		// Both counts go up by one: 4 kills and a streak of 2 become 5 and 3.
		int k = getKills(uuid) + 1;
		int _ks = getKillstreak(uuid) + 1;
		
		kills.put(uuid, k);
		ks.put(uuid, _ks);
		
		Stats.get().set(uuid + ".kills", k);
		Stats.get().set(uuid + ".currentkillstreak", _ks);
		save();
		
		updateTopKillstreak(uuid);
		// Runs after kills.put, since calcKDR reads the new kill count from the map.
		updateKDR(uuid);
		
		if (!Main.optimized) {
			sortKills();
			sortKDR();
		}
	}

	public void addDeath(String uuid) {
		int d = getDeaths(uuid) + 1;
		deaths.put(uuid, d);
		
		Stats.get().set(uuid + ".deaths", d);
		save();
		
		// Runs after deaths.put so the ratio sees the new death count.
		updateKDR(uuid);
		
		if (!Main.optimized) {
			sortDeaths();
			sortKDR();
		}
	}

	/**
	 * Returns up to size uuids from the head of the current ranking. For example, size 10 with 4
	 * ranked players returns all 4, and a size of zero or less returns an empty list.
	 */
	public ArrayList<String> topKills(int size) {
		ArrayList<String> r = new ArrayList<>();
		// The field is read once, so a sort that swaps in a new map meanwhile cannot change this
		// list.
		r.addAll(sortedkills.keySet());

		ArrayList<String> f = new ArrayList<>();
		
		if (size > r.size()) {
			size = r.size();
		} 
		
		for (int i = 0; i < size; i++) {
			f.add(r.get(i));
		}

		return f;
	}

	public ArrayList<String> topDeaths(int size) {
		ArrayList<String> r = new ArrayList<>();
		r.addAll(sorteddeaths.keySet());

		ArrayList<String> f = new ArrayList<>();
		
		if (size > r.size()) {
			size = r.size();
		} 
		
		for (int i = 0; i < size; i++) {
			f.add(r.get(i));
		}

		return f;
	}
	
	public ArrayList<String> topKillstreak(int size) {
		ArrayList<String> r = new ArrayList<>();
		r.addAll(sortedks.keySet());

		ArrayList<String> f = new ArrayList<>();

		if (size > r.size()) {
			size = r.size();
		} 
		
		for (int i = 0; i < size; i++) {
			f.add(r.get(i));
		}

		return f;
	}
	
	public ArrayList<String> topKDR(int size) {
		ArrayList<String> r = new ArrayList<>();
		r.addAll(sortedkdr.keySet());

		ArrayList<String> f = new ArrayList<>();
		
		if (size > r.size()) {
			size = r.size();
		} 
		
		for (int i = 0; i < size; i++) {
			f.add(r.get(i));
		}

		return f;
	}

	public int getDeaths(String uuid) {
		return deaths.get(uuid);
	}

	public int getKills(String uuid) {
		return kills.get(uuid);
	}
	
	public int getKillstreak(String uuid) {
		return ks.get(uuid);
	}

	/**
	 * Read straight from the file, since no map holds the best streak.
	 */
	public int getTopKillstreak(String uuid) {
		return Stats.get().getInt(uuid + ".topkillstreak");
	}

	/**
	 * Every mutator calls this right after writing the file, so each change is persisted at once.
	 */
	void save() {
		Stats.save();
	}
}
