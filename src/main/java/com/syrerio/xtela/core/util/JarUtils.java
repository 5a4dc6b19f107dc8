package com.syrerio.xtela.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
*
* Provides low-level ability to extract/write .jar files. <p>
* Also provides high level facility for running jar files.
*   
*/

public class JarUtils {

	static Class stringArrayClass;


	/** Write a file named {@code entryName} into a jar with {@code output} and
	* using {@code input} as a source for the data.
	* @param entryName Name of the file to use in the jar.
	* @param input InputStream carrying data for the new file.
	* @param output JarOutputStream attached to the jar we are building.
	*/
	public static void writeEntry( String entryName, InputStream input, JarOutputStream output )
	throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[ 4096 ];
		int count;
		while( ( count = input.read( chunk ) ) != -1 )
			buf.write( chunk, 0, count );
		byte[] data = buf.toByteArray();

		output.putNextEntry( new JarEntry( entryName ) );
		output.write( data, 0, data.length );
		output.closeEntry();
	}

	/** Write out the files corresponding to the given filenames to
	*	a jar.
	*	@param baseDir Directory that contains files we want in the jar
	*	@param names Entry names for the jar; each entry name not ending
	*	in "/" is followed by the name of its source file.
	*	@param out Stream attached to jar file we are writing to.
	*/
	public static void writeJar( String baseDir, Enumeration names, OutputStream out )
	throws IOException {
		if( null == names )
			return;
		if( !names.hasMoreElements() )
			return;
		JarOutputStream jout = new JarOutputStream( out );
		

		while( names.hasMoreElements() ) {
			String entryName = (String) names.nextElement();
			JarEntry entry = new JarEntry( entryName );
			jout.putNextEntry( entry );
			if( entryName.endsWith( "/" ) )
				continue;
			String fileName = (String) names.nextElement();
			File file = new File( baseDir + File.separator + fileName );
			FileInputStream in = new FileInputStream( file );
			byte[] data = new byte[ (int) file.length() ];
			try {
				in.read( data, 0, (int) file.length() );
			} finally {
				in.close();
			}
			jout.write( data, 0, data.length );
			jout.closeEntry();
		}//while
		jout.close();
	}

	/** Find the bytes to extract from jar, and write to
	*	an OutputStream.  The OutputStream is Stupid, and
	*	presumably wants to write a file... but we don't
	*	care.  We just extract bytes, so and so.
	*	@param jar Jar file being read from
	*	@param entry Entry we want from that jar
	*	@param out Stream to write entry data to
	*/
	public static void extractEntry( JarFile jar, JarEntry entry, OutputStream out )
	throws IOException {
		InputStream in = jar.getInputStream( entry );
		try {
			int n = in.available();
			byte[] b = new byte[n];
			int numread = 0;
			while( numread < n ) {
				numread += in.read( b, numread/*offset*/, n-numread);
			}
			out.write( b, 0, n );	
		} finally {
			in.close();
		}
	}

	/** Extract files (a jar) into the indicated dir.
	*	@param baseDir Directory to extract jar contents into
	*	@param jar Jar file to extract from
	*/
	public static void extractJar( String baseDir, JarFile jar )
	throws IOException {
		Enumeration en = jar.entries();

		while( en.hasMoreElements() ) {
			JarEntry entry = (JarEntry) en.nextElement();
			jar.getInputStream( entry ).close();
			if( entry.getName().endsWith( "/" ) ) {
				//make dir
				File theDir = resolveEntry( baseDir, entry.getName() );
				theDir.mkdir();
			} else {
				//make file
				File f = resolveEntry( baseDir, entry.getName() );
				FileOutputStream out = new FileOutputStream( f );
				
				try {
					extractEntry( jar, entry, out );
				} finally {
					out.close();
				}

			}
		}
	}

	private static File resolveEntry( String baseDir, String name )
	throws IOException {
		String basePath = new File( baseDir + File.separator ).getCanonicalPath();
		File f = new File( baseDir + File.separator + name );
		String path = f.getCanonicalPath();
		String prefix = basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
		if( !path.equals( basePath ) && !path.startsWith( prefix ) )
			throw new IOException( "Entry is outside of the target directory: " + name );
		return f;
	}

	/** Run the indicated jar with a signature equivalent to java's.
     * Gets a main attribute entry, if we have one.
	 * @param file Jar file to run
	 */
	public static void executeJar(File file) throws Exception {
		JarFile jfile = new JarFile( file );
		Manifest man;
		try {
			man = jfile.getManifest();
		} finally {
			jfile.close();
		}
		if( null == man ) {
			return;
		}
		Attributes attr = man.getMainAttributes();
		String mainClass = attr.getValue( Attributes.Name.MAIN_CLASS );

		if( null == mainClass ) {
			return;
		}

		URL url = file.toURL();
		URLClassLoader loader = new URLClassLoader(
			new URL[] {url}, ClassLoader.getSystemClassLoader()
			);
		Class clazz = loader.loadClass( mainClass );
		String method = "main";
        if( stringArrayClass == null )
            stringArrayClass = classForName( "[Ljava.lang.String;" );
		Method m = clazz.getMethod( method, stringArrayClass );
		Object [] x = new Object[1];
		x[0] = (Object) new String[ 0 ];
		m.invoke( (Object) null, x );
	}
	
    static Class classForName( String s ) {
        try {
            return Class.forName( s );
        }
        catch( ClassNotFoundException t ) {
            throw new NoClassDefFoundError( t.getMessage( ) );
        }
    }
}//class
