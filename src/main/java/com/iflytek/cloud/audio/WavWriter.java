package com.iflytek.cloud.audio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 
 * <p>
 * <strong>录音wav文件写入support类。</strong>
 * </p>
 * 
 */
public class WavWriter {

	/** 读写RandomAccessFile实例对象 */
	private RandomAccessFile file;

	/** 语音参数值 */
	private short channels, bitsPerSample;

	/** 音频采样率 */
	private int sampleRate;

	/**
	 * Always mono 16-bit PCM; only the sample rate comes from the caller.
	 */
	public WavWriter(File file, int rate) throws IOException {
		open(file, (short) 1, rate, (short) 16);
	}

	// 打开文件并预留44字节的wav头部
	private boolean open(File file, short channels, int rate, short bits) throws IOException {
		if (null == file) {
			return false;
		}

		this.file = new RandomAccessFile(file, "rw");
		if (this.file == null) {
			return false;
		}

		this.channels = (short) channels;
		this.sampleRate = rate;
		this.bitsPerSample = (short) bits;
		// Zeroed placeholder bytes that writeHeader overwrites once the data length is known.
		byte[] header = new byte[44];

		try {
			this.file.write(header);
		} catch (IOException e) {
			// the file is not left open when its header can't be written
			this.file.close();
			throw e;
		}

		return true;
	}

	/**
	 * Only the low byte of each char is written, so only ASCII tags come out intact.
	 */
	public void writeString(String s) throws IOException {
		for (int i = 0; i < s.length(); i++) {
			file.write((char) s.charAt(i));
		}
	}

	// 小端序写入
	public void writeShort(short i) throws IOException {
		file.write((byte) (0xff & (i >> 0)));
		file.write((byte) (0xff & (i >> 8)));
	}

	// 取得音频数据部分的字节数量，即文件长度减去44字节的头部
	public int getDataLength() throws IOException {
		return (int) (file.length() - 44);
	}

	// 小端序写入
	public void writeInt(int i) throws IOException {
		file.write((byte) (0xff & (i >> 0)));
		file.write((byte) (0xff & (i >> 8)));
		file.write((byte) (0xff & (i >> 16)));
		file.write((byte) (0xff & (i >> 24)));
	}

	/**
	 * 
	 * <p>
	 * Description:: 写wav头部信息
	 * </p>
	 * 
	 * @throws IOException
	 */
	public void writeHeader() throws IOException {
		// Call after all audio is written, because both sizes come from the current file length.
		// The file is closed afterwards.
		file.seek(0);
		this.writeString("RIFF");
		// Counts all bytes after the first 8, i.e. data length plus 36.
		this.writeInt(this.getDataLength() + 44 - 8); // 取得文件开头到文件结尾的字节数，不包括前8个字节
		this.writeString("WAVE");
		this.writeString("fmt ");
		this.writeInt(16); // StructChunk - Format Header
		this.writeShort((short) 1); // 音频格式 PCM
		this.writeShort(channels);
		this.writeInt(sampleRate);
		// Byte rate, e.g. 1 × 16000 × 16 / 8 = 32000.
		this.writeInt((channels * sampleRate * bitsPerSample) / 8);
		this.writeShort((short) (channels * bitsPerSample / 8));
		this.writeShort(bitsPerSample);

		this.writeString("data"); // StructChunk_First section of data
		// subchunk, Describes the size of the
		// data and begins here
		this.writeInt(this.getDataLength()); // 取得数据大小
		file.close();
	}
}
