package com.valvizo.osce;

/**
 * This class simply calls the populate method of StationDatabase. It is used so the database can be populated in a
 * separate thread.
 *
 */
class DatabasePopulator implements Runnable {

	final StationDatabase database;
	
	DatabasePopulator(StationDatabase inputDatabase) { this.database = inputDatabase; }
	
	@Override
	public void run() {

		// Runs on whatever thread executes this Runnable; onCreate starts a new one.
		database.populate();
		
	}

}
