/*
 * Lets the user pick either an image file or a folder, depending on the "action" extra, starting
 * from the "currentDir" extra. In file mode, FileListAdapter lists a ".." entry, then
 * subdirectories, then files ending in png, jpg or jpeg. Tapping a directory resolves its path,
 * shows it and reloads the list, while tapping a file returns its absolute path. In folder mode,
 * FolderListAdapter lists ".." and subdirectories only, and the OK button returns the path shown
 * at the top. Each row's tag holds its absolute path, which onItemClick reads to navigate.
 */
package com.brilavex.layerpainting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priledor.paintshop.util.Util;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-click and button-click listener; which adapter and buttons are active is
 * fixed once in onCreate from the action extra.
 */
public class BrowserFileActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
  
	public static final String ACTION_FILE		= "file";
	public static final String ACTION_FOLDER	= "folder";		
	/**
	 * Extra key under which the chosen file or folder path is sent back to the caller.
	 */
	public static final String RESULT_FILE		= "result_file";
	
	private String currentDir 		= null;
	private String action			= null;	
	private FolderListAdapter folderListAdapter	= null;
	private FileListAdapter filesListAdapter 	= null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent callerIntent = getIntent();
        // Both extras are expected; a missing action makes the comparison on the mode check throw.
        action = callerIntent.getStringExtra("action");
        currentDir = callerIntent.getStringExtra("currentDir");
        
        setContentView(R.layout.browse);
        TextView currentPathText = (TextView)findViewById(R.id.directoryPath);
        currentPathText.setText(currentDir);
        
        ListView listView = (ListView)findViewById(R.id.browseList);
        
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(this);
        // File mode keeps the browse button; folder mode hides it and reveals the OK and Cancel
        // buttons instead.
        if(action.equalsIgnoreCase(ACTION_FILE)){
        	filesListAdapter = new FileListAdapter(this, listView, ACTION_FILE, currentDir);
            listView.setAdapter(filesListAdapter);
           
            Button browseBun = (Button)findViewById(R.id.browseButton);
            browseBun.setOnClickListener(this);
            
        }
        else{
        	folderListAdapter = new FolderListAdapter(this, listView, ACTION_FOLDER, currentDir);
            listView.setAdapter(folderListAdapter);
            findViewById(R.id.browseButton).setVisibility(View.GONE);
            
            View okCancelLayout = findViewById(R.id.okCancelLayout);
            okCancelLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.browserOk).setOnClickListener(this);
            findViewById(R.id.browserCancel).setOnClickListener(this);
        }        
    }
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row tag is the absolute path stored by getView; for example, tapping ".." inside
		// /sdcard/DCIM gives "/sdcard/DCIM/..".
		String path = (String)view.getTag();
		String updatedPath = null;
		if(action.equals(ACTION_FILE)){
			// Directories, including the ".." entry, navigate deeper or up; any other item is
			// returned at once as the selection.
			File selectedFile = (File)parent.getItemAtPosition(position);
			if(selectedFile != null && selectedFile.isDirectory()){
				updatedPath = updateDirectoryField(path);				
				filesListAdapter.updateFileList(updatedPath);
		        filesListAdapter.notifyDataSetChanged();
			}else{
				sendFileAndFinish(selectedFile);
			}
		}
		else{
			// Folder mode lists only directories, so every tap navigates.
			updatedPath = updateDirectoryField(path);
			folderListAdapter.updateFolderList(updatedPath);
	        folderListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * While selecting the folder, make the necessary updates in the screen
	 * @param path
	 */
	private String updateDirectoryField(String path){
		TextView pathEdit = (TextView)findViewById(R.id.directoryPath);
		pathEdit.setText("");
		String newPath = null;
		try {
			File newFile = new File(path);
			newPath = newFile.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		pathEdit.append(newPath);
		return newPath;
	}
	
	/**
	 * To Send back the file and finish the activity
	 * @param selectedFile
	 */
	private void sendFileAndFinish(File selectedFile){
		Intent intent = new Intent();
		// With a null file the extra is left out, so the caller gets an intent without
		// RESULT_FILE.
		if(selectedFile != null)
			intent.putExtra(RESULT_FILE, selectedFile.getAbsolutePath());
		// The result code is Util.INTENT_BROWSER, not RESULT_OK, so callers must test for that
		// value.
		setResult(Util.INTENT_BROWSER, intent);
		finish();
	}
	
	/**
	 * To Open the give web url with in the browser
	 * @param url
	 */
	private void openWeb(String url){
		// Hands the URL to whatever app handles ACTION_VIEW, using request code 1.
		Intent myIntent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(url));
		startActivityForResult(myIntent, 1);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.browserOk:
			TextView enteredPath = (TextView)findViewById(R.id.directoryPath);
			// The text view holds the starting currentDir or the last canonical directory
			// navigated to, so OK returns exactly what the user sees.
			String gotFolder = enteredPath.getText().toString();
			sendFileAndFinish(new File(gotFolder));
			break;
		case R.id.browserCancel:
			// Finishing without setResult leaves the platform default canceled result for the
			// caller.
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Backs file mode; foundFiles is rebuilt by every updateFileList call and read by the Adapter
	 * methods.
	 */
	public class FileListAdapter extends BaseAdapter implements View.OnClickListener{
		private	Context context		= null;
		private List<File> foundFiles= null;
		private ListView listView	= null;
		private String dirPath		= null;
		
		public FileListAdapter(Context context, ListView listView, String action, String dirPath){
			this.context		= context;
			this.listView		= listView;
			this.dirPath		= dirPath;
			// Loads the list at once so that getCount is valid before the ListView first asks.
			updateFileList(dirPath);
		}
		
		public void updateFileList(String dirPath){
			File directory = new File(dirPath);

			// A path that is not a directory leaves foundFiles as it was, which is null on the
			// first call, giving zero rows.
			if (directory.isDirectory()) {					
				foundFiles = new ArrayList<File>();
				// The parent entry always comes first; for "/sdcard" it is "/sdcard/..", which
				// getView shows as "..".
				File upDir = new File(dirPath + "/..");				
				foundFiles.add(upDir);
				
				// Get directories first
			    directory.list(new FilenameFilter() {
			    	public boolean accept(File dir, String filename)
			    	  {
			    		  boolean result = false;
			    		  File file = new File(dir + "/" + filename);
			    		  if(filename != null && file.isDirectory()) {
			    			  foundFiles.add(file);
			    			  result = true;
			    		  }
			    		  
			    		  return result;
			    	  }
			    });				
				
				// Get All files next, with specific extension.
			    directory.listFiles(new FileFilter() {					
					@Override
					public boolean accept(File pathname) {
						boolean result = false;
						String fileName = pathname.getAbsolutePath();
						String lowerName = fileName.toLowerCase();
						if(pathname != null && 
								(lowerName.endsWith("png")
								||  lowerName.endsWith("jpg") ||  lowerName.endsWith("jpeg"))){
							foundFiles.add(new File(fileName));
							result = true;
						}
						
						return result;
					}
				});
			}
		}
		
		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			// Forwards a click to the ListView's item listener, treating the view tag as the
			// position and passing Long.MIN_VALUE as the id.
			if(listView.getOnItemClickListener() != null){
				listView.getOnItemClickListener().onItemClick(listView, v, (Integer)v.getTag(), Long.MIN_VALUE);
			}
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			// Zero rows until a directory has been loaded.
			return foundFiles != null? foundFiles.size() : 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			File gotFile = null;
			if(foundFiles != null){
				gotFile = foundFiles.get(position);
			}
			
			return gotFile;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout listRowView = null;
			// Reuses a recycled row when given one, so a row is inflated only when none is
			// available.
			if(convertView == null)
				listRowView = (LinearLayout) View.inflate(context, R.layout.browse_list_row,	null);
			else
				listRowView = (LinearLayout) convertView;

			TextView listFile = (TextView)listRowView.findViewById(R.id.listFile);
			File file = (File)getItem(position);
			String name = file.getName();
			listFile.setText(name);
			// onItemClick later reads this path to navigate or return the file.
			listRowView.setTag(file.getAbsolutePath());

			ImageView imageView = (ImageView)listRowView.findViewById(R.id.browseIcon);
			// Directories and the ".." entry are not files, so they get the folder icon.
			if(file.isFile()){
				imageView.setImageResource(R.drawable.file);				
			}
			else{
				imageView.setImageResource(R.drawable.folder);
			}
							
			return listRowView;
		}
	}
	
	/**
	 * Backs folder mode; unlike FileListAdapter, its list starts empty rather than null.
	 */
	public class FolderListAdapter extends BaseAdapter implements View.OnClickListener{
		private	Context context			= null;
		private List<File> foundFolderList	= new ArrayList<File>();
		private ListView listView		= null;
		private String dirPath			= null;
		
		public FolderListAdapter(Context context, ListView listView, String action, String dirPath){
			this.context		= context;
			this.listView		= listView;
			this.dirPath		= dirPath;
			System.out.println("Init folder adaptor");
			updateFolderList(dirPath);
		}
		
		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			// Reads the row's path tag and reloads the list for that directory.
			dirPath = (String)v.getTag();
			updateFolderList(dirPath);
			this.notifyDataSetChanged();
		}

		private void updateFolderList(String dirPath){
			// The stored path changes even when the new path is not a directory, in which case the
			// old list stays.
			this.dirPath = dirPath;
			File directory = new File(dirPath);

			if (directory.isDirectory()) {					
				foundFolderList = new ArrayList<File>();
				File upDir = new File(dirPath + "/..");				
				foundFolderList.add(upDir);
				
			    // Same side-effect filter as file mode, collecting subdirectories only.
			    directory.list(new FilenameFilter() {
			    	public boolean accept(File dir, String filename) {
			    		  boolean result = false;
			    		  File file = new File(dir + "/" + filename);
			    		  if(filename != null && file.isDirectory()) {
			    			  foundFolderList.add(file);
			    			  result = true;
			    		  }
			    		  
			    		  return result;
			    	}
			    });				
			}
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return foundFolderList != null? foundFolderList.size() : 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			File gotFile = null;
			if(foundFolderList != null){
				gotFile = foundFolderList.get(position);
				System.out.println("Found folder: " + gotFile.getAbsolutePath());
			}
			
			return gotFile;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout listRowView = null;
			if(convertView == null)
				listRowView = (LinearLayout) View.inflate(context, R.layout.browse_list_row,	null);
			else
				listRowView = (LinearLayout) convertView;

			ImageView imageView = (ImageView)listRowView.findViewById(R.id.browseIcon);
			// Every entry here is a directory, so each row gets the folder icon.
			imageView.setImageResource(R.drawable.folder);
			
			TextView listFile = (TextView)listRowView.findViewById(R.id.listFile);
			Object obj = getItem(position);
			// If no File comes back, a recycled row keeps its old text and tag.
			if(obj instanceof File){
				File file = (File)obj;			
				String name = file.getName();
				listFile.setText(name);
				listRowView.setTag(file.getAbsolutePath());			
			}
								
			return listRowView;
		}
	}
}
