/*
 * Opens a TCP connection and sends one text header line beginning with "TOS;", followed either by
 * nothing (for stream URLs) or by the raw bytes of a local file. All of the work runs from the
 * constructors through init, on the caller's thread, because run is not overridden. init writes
 * the header, set picks the copy path by type, and filepath streams the file. The finally block in
 * init closes the socket once the header and any payload are written, so each instance sends
 * exactly once.
 */
package com.socket.yaosound;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketThread extends Thread{
	private Socket socket = null;
	private DataOutputStream ps;
	private String ip;
	private int port;
	private Context context;
 	private String path=null;
	private String type=null;
	private BufferedInputStream bis;
	/**
	 * Shared by both copy loops; each read moves at most 100000 bytes into it.
	 */
	private byte[] readBuffer = new byte[100000];
    private BufferedOutputStream fbos;
    //添加实时视频的所使用的视频长度测量单位
    private long times = 0;
    
	public SocketThread(String ip,int port,Context context,String type,String path)
    {
        this.ip=ip;
        this.port = port;
        this.context = context;
        this.type = type;
        this.path = path;
        init();
    }
	
	public SocketThread(String ip,int port,Context context,String type,String path,long times)
	    {
	        this.ip=ip;
	        // times becomes the third header field; the other constructor leaves it 0, giving a
	        // header such as "TOS;.mp4;0\r\n".
	        this.times = times;
	        this.port = port;
	        this.context = context;
	        this.type = type;
	        this.path = path;
	        init();
	    }
	
	private void init() {
		try {
			socket = new Socket(ip,port);
			// Only these three prefixes count as URLs; any other path is treated as a local file
			// name.
			if(path.startsWith("http")||path.startsWith("rtsp")||path.startsWith("rtmp")){
				// stream URLs are sent as-is, no file payload follows
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
				bw.write("TOS;"+path+";\r\n");
				System.out.println("rtspurl"+path);
				bw.flush();
				// Closing the writer also closes the socket's output stream, and in Java that
				// closes the socket.
				bw.close();
			}else{
				// The writer is flushed but not closed, so the socket stays open and the file
				// bytes that set writes follow the header on the same stream.
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
				bw.write("TOS;"+type+";"+times+"\r\n");
				bw.flush();
				set(type,path);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			// Runs whether init succeeded or threw, so the socket is never left open after
			// construction.
			if(socket!=null && !socket.isClosed()) {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * A .txt type copies the file inline, .mp4 and .jpg go through filepath, and any other type
	 * sends the header only.
	 */
	private void set(String type, String path) {
		if(type.equals(AppContacts.swing_three_type)){
			try {
				socket.getOutputStream();
				fbos = new BufferedOutputStream(socket.getOutputStream());
				bis = new BufferedInputStream(new FileInputStream(path));
				int len = bis.read(readBuffer);
				// read returns -1 at end of file; each chunk is flushed as soon as it is written.
				while (len != -1) {
					fbos.write(readBuffer, 0, len);
					fbos.flush();
					len = bis.read(readBuffer);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					bis.close();
					fbos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}else if(type.equals(AppContacts.swing_two_type)){			//传输的为视频
		    filepath(path);
		}else if(type.equals(AppContacts.swing_one_type)){			//传输的为图片
		    filepath(path);
		}
    }
	/**
	 * Copies the file at path to the socket and returns true. It returns false if opening, reading
	 * or writing throws. Closing fbos at the end also closes the socket's output stream.
	 */
	public boolean filepath(String path){
	    try {
            socket.getOutputStream();
            fbos = new BufferedOutputStream(socket.getOutputStream());
            bis = new BufferedInputStream(new FileInputStream(path));
            int len = bis.read(readBuffer);
            while (len != -1) {
                fbos.write(readBuffer, 0, len);
                fbos.flush();
                len = bis.read(readBuffer);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        } finally {
            try {
                bis.close();
                fbos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
        }
}
