/*
 * Runs a two-level options menu: reset shows the main list, and activate acts on the selected
 * index, opening colour or font dialogs, toggling a display flag or full screen, or swapping in a
 * page-mode sublist whose pick writes the owner's page mode and then restores the main list.
 */
package unnamed;

public final class OptionsMenu extends MenuPanel  {
	
	private String[] mainItems = { "Color Settings", "Font settings", "Browse Settings", "Long bright background", "Full Screen" };
	private String[] subItems = { "Character", "Pixels", "Multi-line", "Half page", "Full page", "Close" };
	
	private ReaderSettings owner;

	OptionsMenu( ReaderSettings owner ) {
		
		this.owner = owner;		
		reset();
		
	}
	
	public final void reset() {
		
		items = mainItems;
		// Width is sized from the first main item plus a numbering prefix and 3 pixels of padding.
		itemWidth = BaseCanvas.font.stringWidth(mainItems[0]+"8. ")+3;
		itemCount = items.length;
		selected = 0;
		
	}

	public final void activate() {
		// handle selection
				if(items == subItems){
					// Only indices 0, 2 and 5 change the page mode; any other pick just returns to
					// the main list.
					switch(selected){
						case 0: owner.pageMode = 0; break;
						case 2: owner.pageMode = 2; owner.timeout = 600L; break;
						case 5: owner.pageMode = 5; break;
					}
					items = mainItems;
					owner.subMenuOpen = false;
					itemCount = items.length;
				}
				else if(items == mainItems){
					switch(selected){
						case 0:
							new ColorSettings(owner);
							owner.dialogOpen = false;
							break;
						case 1:
							new FontSettings(owner);
							owner.dialogOpen = false;
							break;
						case 2:
							// itemCount must change together with items so that selection stays
							// within the new list.
							items = subItems;
							owner.subMenuOpen = true;
							itemCount = items.length;
							break;
						case 3:
							DisplayFlags.longBrightBackground = !DisplayFlags.longBrightBackground;
							break;
						case 4:
							owner.toggleFullScreen();
							break;
					}
				}
				
	}
}
