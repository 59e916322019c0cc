/*
 * Collects the cyg*.dll names that Dependencies.exe reports for targetExe and copies each one from
 * sourceDllDb to the executable's folder, or into a complement subfolder when the name also
 * appears in minusDllDb. process scans the tool's output, fills two maps from source path to
 * target path, then copies every entry. main runs three passes, and each pass rescans after the
 * previous pass's copies are in place.
 */
package Plugin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sybeLia.CommandExecutor;
import sybeLia.CommandResult;
import sybeLia.CommandStream;
import sybeLia.CopyFileUtil;

public class AutoPackWinExe {
	private String dependencies_x64_path = "E:\\cygwin\\BinForWin64\\Dependencies_x64_Release\\Dependencies.exe";
	private String targetExe = "E:\\cygwin\\BinForWin64\\Augustus\\Augustus_final\\Augustus-3.5.0\\bin\\augustus.exe";
	private String sourceDllDb = "E:\\cygwin\\bin";
	private String minusDllDb = "";
	
	
	CommandStream cs = new CommandStream();
	
	public void process() throws IOException, InterruptedException{
		HashSet<String> minusDb = new HashSet<>();
		// Only file names ending in .dll are kept, so they can be matched exactly against names
		// taken from the tool output.
		if(!minusDllDb.isEmpty()) {
			for(File curDll: new File(minusDllDb).listFiles()) {
				if(curDll.getName().endsWith(".dll")) {
					minusDb.add(curDll.getName());
				}
			}
		}
		
		ArrayList<String> commands = new ArrayList<>();
		commands.add(dependencies_x64_path);
		commands.add("-modules");
		commands.add(targetExe);
		System.err.println(commands);
		CommandResult cr = CommandExecutor.excuCommandWithPipe(commands);
		LinkedHashMap<String, String> copyHashMap = new LinkedHashMap<>();
		LinkedHashMap<String, String> complementMap = new LinkedHashMap<>();
		// Matches a name starting with "cyg" and ending in ".dll" with no backslash in between, so
		// in "E:\cygwin\bin\cygz.dll" the match starting at "cygwin" fails at the backslash and
		// only "cygz.dll" is found.
		Pattern curP = Pattern.compile("(cyg[^\\\\]*?\\.dll)");
		// Output and error text are scanned together, and splitting on runs of CR and LF skips
		// blank lines.
		for(String curLine: (cr.getStdout() + "\r\n" + cr.getStderr()).split("[\r\n]+")) {
			Matcher curM = curP.matcher(curLine);
			if(curLine.contains(".dll")) {
				System.err.println("Meet Dll:" + curLine);
			}
			while(curM.find()) {
				String cygDll = curM.group(1);
				System.err.println("cygDll:" + cygDll);
				File srcFile = new File(new File(sourceDllDb), cygDll);
				if(minusDb.contains(cygDll)) {
					if(!new File(new File(targetExe).getParentFile(), "complement").exists()) {
						new File(new File(targetExe).getParentFile(), "complement").mkdirs();
					}
					
					File targetFile = new File(new File(new File(targetExe).getParentFile(),"complement"), cygDll);
					System.err.println("skip dll:" + cygDll);
					
					complementMap.put(srcFile.getAbsolutePath(), targetFile.getAbsolutePath());
					continue;
				}
				File targetFile = new File(new File(targetExe).getParentFile(), cygDll);
				
				// Keyed by source path, so a DLL reported on several lines is copied once, in
				// first-seen order.
				copyHashMap.put(srcFile.getAbsolutePath(),targetFile.getAbsolutePath());
			}
		}
		
		for(String curSrcFile:copyHashMap.keySet()) {
			CopyFileUtil.copyFile(curSrcFile, copyHashMap.get(curSrcFile), true);
		}
		
		for(String curSrcFile:complementMap.keySet()) {
			CopyFileUtil.copyFile(curSrcFile, complementMap.get(curSrcFile),true);
		}
		
		
	}
	
	public static void main(String[] args) throws IOException, InterruptedException {
		int iterTime = 3;
		for(int i=0; i<iterTime; i++) {
			AutoPackWinExe apwe = new AutoPackWinExe();
			apwe.process();
		}
		
	}
}
