/*
 * Stores items in a LinkedHashMap under identifiers counted up from 0, so the listing methods
 * return new lists in insertion order; removeAll keeps the counter, so later identifiers continue
 * past the old ones.
 */
package DataStructures;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Items kept under int identifiers, listed in the order they were added.
 */
public class Datatable{

	LinkedHashMap<Integer, Object> items = new LinkedHashMap<Integer, Object>();
	int nextIdentifier = 0;

	public int addItem(Object item){
		items.put(nextIdentifier, item);
		return nextIdentifier++;
	}

	public Object getItem(int identifier){
		return items.get(identifier);
	}

	public ArrayList<Object> getAllItems(){
		return new ArrayList<Object>(items.values());
	}

	public ArrayList<Integer> getAllIdentifiers(){
		return new ArrayList<Integer>(items.keySet());
	}

	public void removeAll(){
		items.clear();
	}
}
