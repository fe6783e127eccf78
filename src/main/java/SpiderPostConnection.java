/*
 * Performs a text/xml POST over URLConnection in steps. openConnection sets request headers and
 * enables output, and sendMessage writes and closes the request body. receiveMessage reads the
 * whole response into a byte array, and closeConnection closes the response stream. The calls must
 * come in that order, because request headers and the body cannot be changed once the response
 * stream has been obtained.
 */
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/** 
 * Opens URL connections, posts byte messages over them and reads the responses.
 */
public class SpiderPostConnection 
{
	public URLConnection openConnection(URL url) throws IOException
	{
		URLConnection conn=null;
		try
		{
			if(url!=null)
			{
				conn=url.openConnection();
				if(conn!=null)
				{
					conn.setRequestProperty("Accept-Language","*"); 	      
					conn.setRequestProperty("Content-Type","text/xml");
					conn.setRequestProperty("User-Agent","ViewerClient/1.0 (Example Vendor)");
					// Output must be enabled before sendMessage can call getOutputStream; caches
					// are turned off so each post goes to the server.
					conn.setDoOutput(true); 	
					conn.setUseCaches(false);	
				}
			}
		}
		catch(Exception e)
		{System.out.println("! Exception in SpiderPOSTURLConnection.openConnection("+url+")"+e.getMessage());}
		// Returns null when url is null or opening fails, since exceptions are printed rather than
		// rethrown.
		return conn;
	}
	
	public void closeConnection(URLConnection connection) throws IOException
	{
		try
		{
			if(connection!=null)
			{
				// Closes only the response stream obtained from the connection.
				InputStream in=connection.getInputStream(); 	
				if(in!=null) in.close();	
			}			
		}
		catch(Exception e)
		{System.out.println("! Exception in SpiderPOSTURLConnection.closeConnection("+connection+")"+e.getMessage());}
	}		
	
	public void sendMessage(byte data[],URLConnection conn) throws IOException
	{
		OutputStream out=null;
		try
		{ 
			if(conn!=null)
			{
				out=conn.getOutputStream(); 		
				if(out!=null) 
				{
					out.write(data);
					out.flush();
					// The stream is set to null after closing, so the finally block does not close
					// it again.
					out.close(); 	
					out=null;
				}
			}
			
		} 
		catch(Exception e) 
		{System.out.println("! Exception in SpiderPOSTURLConnection.sendMessage("+data.toString()+")"+e.getMessage());}
		finally
		{ 
			if(out!=null)
			{
				try
				{
					out.close(); 	
					out=null;
				}
				catch(Exception e)
				{System.out.println("! Exception while closing outputstream in SpiderPOSTURLConnection.sendMessage("+data.toString()+")"+e.getMessage());}
			}			
		} 
	}	
	
	public byte[] receiveMessage(URLConnection conn) throws IOException
	{
		ByteArrayOutputStream baos=null; 
		int nread=0;
		int tSize=0;
		try
		{ 
			if(conn!=null)
			{
				InputStream in=conn.getInputStream();			
				if(in!=null) 
				{
					BufferedInputStream bufin=new BufferedInputStream(in);
					if(bufin!=null)
					{
						// available() only sizes the buffer, with at least 2048 bytes; the loop
						// reads single bytes until read() returns -1 at end of stream.
						int bufSize=bufin.available();
						baos=new ByteArrayOutputStream(Math.max(bufSize,2048)); // collects the response bytes
						for(int b=bufin.read();b>=0;b=bufin.read()) 
						{
							baos.write(b);  
							nread++;
						}						
					}
				}
			}			
		}
		catch(IOException e)
		{
			if(Defines.debugEnabled)
			{
				System.out.println("SpiderPOSTURLConnection.receiveMessage() Failed!, nread = "+nread+", "+e.toString());
				if(baos!=null)
				{
					String s=new String(baos.toByteArray());
					System.out.println(" -> "+s);
				}
			}
			// Read failures are logged with the partial data when debugging is on, then rethrown
			// to the caller.
			throw e;
		}
		return baos.toByteArray();
	}
}
