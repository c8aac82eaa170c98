/*
 * Walks an AWT component tree breadth-first and prints each component's accessible name and class
 * to standard output.
 */
package com.galdenix.lib.session;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SessionUtil {

	public void process(Component component) {
		List<Component> allChildren = Collections.singletonList(component);
		recurse(allChildren);

	}

	/**
	 * Each call prints every component on the current level and collects all of their children as
	 * the next level. Recursion stops at the first level with no children, so the recursion depth
	 * equals the tree depth.
	 */
	private void recurse(List<Component> tree) {
		List allChildren = new ArrayList<Component>();

		for (int i = 0; i < tree.size(); i++) {
			Component component = (Component) tree.get(i);

			System.out.println(component.getAccessibleContext().getAccessibleName() + " -> " + component.getClass());

			if (component instanceof Container) {
				Component[] components = ((Container) component).getComponents();
				if (null != components && components.length > 0)
					Collections.addAll(allChildren, components);
			}
		}

		if (!allChildren.isEmpty()) recurse(allChildren);
	}
}
