/*
 * Moves no rows: the result stays -1, so every call logs failure with the last recorded ID and
 * returns -1.
 */
package com.belsalia.plat.rad.util.migrate;

/**
 * 书籍迁移
 */
public class BookMigrate extends LegacyMigrate
{
	
	@Override
	public long migrate()
	{
		long migratedNum = -1;
		
		if(migratedNum == -1)
		{
			System.out.println("------->> Migrate fail! The last ID: " + getLastID());
		}
		else
		{
			System.out.println("------->> Migrate successfully!");
		}
		return migratedNum;
	}
	
}
