/*
 * Starts the Unity player activity and, when Build.MODEL contains one device name, appends the
 * flag forcing OpenGL ES 3.2 to Unity's launch arguments.
 */
package hoge;

import android.os.Build;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
	private boolean ForceGLES32()
	{
		if (Build.MODEL.contains("Redmi Note 9S"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * A null or empty argument returns commandLine unchanged; otherwise the two are joined with
	 * one space, e.g. "-a" becomes "-a -force-gles32".
	 */
	private String appendCommandLineArgument(String commandLine, String argument)
	{
		if (argument == null || argument.isEmpty())
		{
			return commandLine;
		}
		
		return ((commandLine == null || commandLine.isEmpty()) ? argument : (commandLine + " " + argument));
	}
	
	@Override
	protected String updateUnityCommandLineArguments(String unityCommandLineArgs)
	{
		if (ForceGLES32())
		{
			return appendCommandLineArgument(unityCommandLineArgs, "-force-gles32");
		}
		
		return unityCommandLineArgs;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
