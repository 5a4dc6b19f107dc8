package com.syrerio.xtela.core.appsupport.parser.sax.util;

/**
 * <code>HandlerWrangler</code> is used to provide common infrastructure
 * applicable to all SAX callback multiplexers.
 */

public abstract class HandlerWrangler {


  /**
   * The rate at which the set of elements&mdash;{@link HandlerProps}
   * members&mdash;grows is variable and can be specified.
   */
  protected int growth = DEFAULT_GROWTH;


  /**
   * The list of {@link HandlerProps}, which indicate
   * if a handler is selective
   * and if so, which events it wants to receive.
   */
  protected HandlerProps [] handlerProps;


  /**
   * Number of registered handlers.
   */
  protected int size = 0;


  /**
   * Number of items that have been allocated,
   * also known as the length.
   */
  protected int allocated = growth;


  /**
   * The default amount to grow list by, when allocating more space.
   */
  protected static final int DEFAULT_GROWTH = 5;


  /**
   * The default amount to grow the property pairs of a
   * single handler by, when allocating more space.
   */
  private static final int DEFAULT_PROPS_GROWTH = 2;


  /**
   * Constructs an array for collection of
   * <code>HandlerProps</code> objects.
   */

  protected HandlerWrangler(){

		// Fields initialise in declaration order, so allocated takes growth's starting value. The
		// first capacity is always DEFAULT_GROWTH (5), whatever setGrowth is called with later.
		handlerProps = new HandlerProps[allocated];

	}


  /**
   * Adds a specific handler property, indexed and keyed.
   *
   * @param index          that is to be used for lookup
   *
   * @param key            which can be used to query for value
   *
   * @param value          to add
   *
   * @return				true iff value is stored
   */

  public boolean addHandlerProperty(
	int index,
	String key,
	boolean value) {

		// Positions must already be counted in size. An out-of-range index stores nothing and
		// returns false.
		boolean status = false;

		// invalid user parameter

		if((index < 0) || (index >= size)) {

			return status;

		}

		// store value; adjustments not checked

		status = handlerProps[index].addProps(key, value);

		return status;

	}


  /**
   * Retrieves a specific handler property; defaults to
   * <code>false</code> when the index or key is unknown.
   *
   * @param index          that is to be used for lookup
   *
   * @param key            which can be used to query for value
   *
   * @return             		value corresponding to key and index
   */

  public boolean getHandlerProperty(int index, String key){

		// An unknown index or key reads as false, which the multicasters treat as "not selective".
		boolean value = false;

		// invalid user parameter

		if((index < 0) || (index >= size)) {

			return value;

		}

		value = handlerProps[index].queryProps(key);

		return value;

	}


  /**
   * Returns the number of currently registered handlers.
   *
   * @return 			number of currently registered handlers
   */

  public int size(){

		return size;

	}


  /**
   * Sets the block growth, by which to increase length of block.
   *
   * @param growth		amount of increase for length of block
   */

	public void setGrowth(int growth){

		// Zero or negative values are ignored, since expand would then add no room.
		if(growth > 0){

			this.growth = growth;

		}

	}


  /**
   * The registered handlers, in registration order.
   */
  private Object[] handlers = new Object[allocated];


  /**
   * Registers a handler with an empty set of properties.
   *
   * @param handler		to add
   *
   * @return			index under which it is stored
   */

	protected int addHandler(Object handler){

		if(size == allocated){
			expand();
			Object[] temp = new Object[allocated];
			System.arraycopy(handlers, 0, temp, 0, size);
			handlers = temp;
		}

		handlers[size] = handler;
		addHandlerProps(size);
		return size++;

	}


  /**
   * Retrieves a registered handler; <code>null</code> when the index is unknown.
   *
   * @param index		that is to be used for lookup
   *
   * @return			the handler
   */

	protected Object getHandler(int index){

		return ((index < 0) || (index >= size)) ? null : handlers[index];

	}


  /**
   * Creates a new, empty set of properties at the given offset,
   * mirroring the list of registered handlers.
   *
   * @param index			offset to set
   */

	protected void addHandlerProps(int index){

		// The index is not range-checked here; the caller must keep it below allocated.
		handlerProps[index] = new HandlerProps();

	}


  /**
   * Allocates additional room for the amount of
   * <code>HandlerProps</code> objects that can be
   * stored.
   */

	protected void expand(){

		// Only the first size entries survive. Example: allocated 5 and growth 5 give a new length
		// of 10 with entries 0..4 kept.
		HandlerProps[] handlerProps_temp = new HandlerProps[size];

		System.arraycopy(handlerProps, 0, handlerProps_temp, 0, size);

		allocated += growth;

		handlerProps = new HandlerProps[allocated];

		System.arraycopy(
			handlerProps_temp,
			0,
			handlerProps,
			0,
			size);

	}


  /**
   * A small list of key/value pairs storing which events (if
   * any) a single handler wants to be notified of.
   */

	class HandlerProps {


  /**
   * Number of items that have been stored in this block.
   */
  private int size = 0;


  /**
   * Number of items that have been allocated to this block,
   * also known as the length.
   */
  private int allocated;


  /**
   * The rate at which the set of key/value pairs grows.
   */
  private int growth = DEFAULT_PROPS_GROWTH;


  /**
   * Keys to <code>HandlerProp</code> values.
   */
  private String[] keys;


  /**
   * Values to keys of <code>HandlerProp</code>s.
   */
  private boolean[] values;


  /**
   * Default constructor of the set of
   * properties which either enable or
   * disable callbacks of a handler.
   *
   * @see	#keys
   * @see	#values
   */

	HandlerProps(){

		// Each handler starts with room for 2 pairs. A selective document handler stores 8 pairs,
		// so storage grows 2, 4, 6, 8.
		allocated = growth;

		keys = new String[allocated];

		values = new boolean[allocated];

	}


  /**
   * Adds pair of key-and-value bound objects which either
   * enable or disable callbacks of a handler.
   *
   * @param key			to add
   *
   * @param value		to add
   */

	boolean addProps(String key, boolean value){

		boolean status = false;

		// The slot is taken before expansion. expandPairs keeps entries 0..size-1, so the slot is
		// still free afterwards.
		int index = size;

		// resize storage

		if(size == allocated){

			expandPairs();

		}

		++size;

		keys[index] = key;

		values[index] = value;

		status = true;

		return status;

	}


  /**
   * Queries for the value stored under a key;
   * <code>false</code> if the key is not present.
   *
   * @param key			to look up
   *
   * @return     	state of key
   */

	boolean queryProps(String key){

		boolean value = false;

		// The first matching key wins, so a later addProps with the same key does not change the
		// answer. Stored keys must be non-null; a null lookup key gives false.
		for(int i = 0; i < size; i++){

			if(keys[i].equals(key)){

				value = values[i];

				break;

			}

		}

		return value;

	}


  /**
   * Allocates additional room for the amount of
   * key/value pairs that can be stored.
   */

	private void expandPairs(){

		// Copies only the size pairs in use; the new arrays are growth slots longer.
		String [] keys_temp = new String[size];

		boolean [] values_temp = new boolean[size];

		// set temp storage

		System.arraycopy(keys, 0, keys_temp, 0, size);

		System.arraycopy(values, 0, values_temp, 0, size);

		// expand original storage

		allocated += growth;

		keys = new String[allocated];

		values = new boolean[allocated];

		// restore data

		System.arraycopy(keys_temp, 0, keys, 0, size);

		System.arraycopy(values_temp, 0, values, 0, size);

	}

}

	}
