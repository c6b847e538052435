/*
 * Reads the device contacts. getNames lists the distinct display names.
 * setContactPageDetailsforthisName looks up one contact by exact name and copies its phone, photo,
 * email and postal details into the public static fields. Those fields form one shared result
 * slot: callers read them right after a lookup, and each new lookup overwrites them. Both methods
 * query the contacts provider, so the contacts read permission must be held.
 */
package contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import sweetedge.extra.PLog;

public class MyContact
{
		/**
		 * Empty until a lookup runs. After a lookup, NAME holds the requested name even when no
		 * contact matched.
		 */
		public static String NAME="";
		public static String NUMBER="";
		public static String IMAGE_URI="";
		public static String EMAIL="";
		public static String ADDRESS="";
		public static String CITY="";
		public static String STATE="";
		public static String POSTALCODE="";
		public static String COUNTRY="";
		/**
		 * getNames returns this list itself, so callers share it and the next getNames call clears
		 * and refills it.
		 */
		static ArrayList <String> contactnames = new ArrayList<String>();

	public static ArrayList getNames(ContentResolver cr)
	{
		contactnames.clear();
		Cursor phones = cr.query(ContactsContract.Contacts.CONTENT_URI, null,null,null,null);
		while (phones.moveToNext()) 
		{
	    String name=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		 // A contact without a display name has nothing to list, and a null would break the sort.
		 if (name != null)
		 contactnames.add(phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
		}
		phones.close();
		// The HashSet drops duplicates, so two contacts both named "Sam" appear once. The names
		// are then sorted in natural String order, which is case-sensitive, so "bob" sorts after
		// "Zed".
		Set<String> hs = new HashSet<>();
		hs.addAll(contactnames);
		contactnames.clear();
		contactnames.addAll(hs);
		Collections.sort(contactnames);
		PLog.print("Contact Names = "+contactnames);
		return contactnames;

	}
	public static boolean setContactPageDetailsforthisName(Activity activity, String clicked_name)
	{
         try{
        	 // Cleared first so values from an earlier lookup do not remain when this contact
        	 // lacks that detail.
        	 MyContact.NUMBER= "";
     		MyContact.IMAGE_URI= "";
     		MyContact. NAME= "";
         
        	 MyContact.COUNTRY= "";
     		MyContact.POSTALCODE= "";
     		MyContact.STATE= "";
     		MyContact.CITY="";
     		MyContact.ADDRESS= "";
     		MyContact.EMAIL= "";

    	     NAME = clicked_name;
		        Cursor cur = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,null, null, null);
		        Cursor phone=null;
		        Cursor emailCur=null;
		        // This unfiltered query is closed and replaced by a filtered one when a name matches.
		        Cursor addrCur = activity.getContentResolver().query(
			            ContactsContract.Data.CONTENT_URI, null, null, null, null);
		        // If the provider holds no contacts at all, the closing block is skipped and the
		        // method returns true with only NAME set.
		        if (cur.getCount() > 0) 
		        {
		            while (cur.moveToNext())
		            {
		            	String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		            	// An exact, case-sensitive match. When several contacts share the name,
		            	// the break below means only the first one in cursor order is used.
		            	if(name != null && name.equals(clicked_name))
		            	{
		                    String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
		                    phone = activity.getContentResolver().query(Phone.CONTENT_URI, null,Phone.CONTACT_ID+" = ?",new String[] { id }, null);
		        			emailCur = activity.getContentResolver().query(Email.CONTENT_URI,null, Email.CONTACT_ID + " = ?", new String[] { id }, null);
		        			addrCur.close();
		        			addrCur = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID
		        				            + " = ? AND " + ContactsContract.Data.MIMETYPE
		        				            + " = ?", new String[]{id,ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE}, null);
		        				    PLog.print("Email Cur Count= "+emailCur.getCount());
			                		// Each row overwrites the fields, so a contact with several
			                		// numbers ends with the last row's number and photo. PHOTO_URI
			                		// is null when the contact has no photo, which leaves
			                		// IMAGE_URI null.
			                		if (phone.getCount() > 0) 
		                    		{		                        
		                                while (phone.moveToNext())
		                            	{	
		                                   String phoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
			                               String image_uri = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
			     		              	   NUMBER=phoneNumber;
			     		              	   IMAGE_URI=image_uri;
		                            	}
		                    		}
		                            if (emailCur.getCount() > 0)
		                       		{
		                       			// As with phones, only the last email row is kept.
		                       			while (emailCur.moveToNext())
		                       			{
		                       				String email = emailCur.getString(emailCur.getColumnIndex(Email.DATA));
		                       				
		                       				EMAIL=email;
		                       			}
		                       		}
		                            while (addrCur.moveToNext()) 
		                            {
		                    		    String poBox = addrCur.getString(addrCur.getColumnIndex(StructuredPostal.POBOX));
				                        String street = addrCur.getString(addrCur.getColumnIndex(StructuredPostal.STREET));
						                String city = addrCur.getString(addrCur.getColumnIndex(StructuredPostal.CITY));
						                String state = addrCur.getString(addrCur.getColumnIndex(StructuredPostal.REGION));
								        String postalCode = addrCur.getString(addrCur.getColumnIndex(StructuredPostal.POSTCODE));
								        String country = addrCur.getString(addrCur.getColumnIndex(StructuredPostal.COUNTRY));
								        // Missing parts become "-" and a missing street becomes
								        // empty. For example, no PO box and street "12 Main St"
								        // give ADDRESS "-\n12 Main St". With several addresses,
								        // the last row wins.
								        if(poBox==null)
								        	poBox="-";
								        if(street==null)
								        	street="";
								        ADDRESS= poBox+"\n"+street;
								        if(city==null)
								        	city="-";
								        CITY=city;
								        if(state==null)
								        	state="-";
								        STATE=state;
								        if(postalCode==null)
								        	postalCode="-";
								        POSTALCODE=postalCode;
								        if(country==null)
								        	country="-";
								        COUNTRY=country;
			
		                            }
		                            break;
		                     }

	            	}
		        addrCur.close();
	            	cur.close();
	            	// With no match emailCur is still null, so this throws and the lookup returns false.
	            	emailCur.close();
	            	phone.close();
		        }
		        return true;
             }
            catch(Exception e){
		    // Any failure, such as a missing column or a null cursor, returns false. Fields set
		    // before the failure keep their values.
		    return false;
		}
		
		
	}

}
