"""Stand-in for the meter company's app interface server.

The real server signs users in, bills them and commands the meters; it can't be reached here,
so this plain stand-in answers the app's requests from data.json beside it.

Start: python3 stubs/server/server.py PORT   (listens on 127.0.0.1:PORT)

Requests: HTTP POST, body "data=<url-encoded JSON>" or the raw JSON, dispatched on "transaction".
Replies: JSON text (UTF-8) in the forms that JsonParserUtil and the app's callers read;
"code" is "success" or "fail" (a failure reply never holds the text "success", since some
callers only look for that word), with "msg" saying why.
GET /files/<name> serves the pictures (generated solid-colour PNGs) and the download.
State changes (tokens, passwords, codes, push state) live in memory only.
"""
import hashlib
import json
import math
import os
import random
import re
import secrets
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
TOKENS = {}  # token -> account
CODES = {}  # phone -> code sent by forgetmima
PUSH = {}  # token -> isSend ("1" or "0")


def png(name, w=320, h=160):
	"""A solid-colour PNG whose colour comes from the name."""
	rgb = hashlib.md5(name.encode()).digest()[:3]
	raw = (b"\x00" + rgb * w) * h

	def chunk(kind, body):
		return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
	return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
		+ chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


FILES = {p["picture"]: png(p["picture"]) for p in DATA["carousel"] + DATA["ads"] + [DATA["secondbanner"]]}
FILES[DATA["version"]["download"]] = bytes(range(256)) * 256  # 64 kB placeholder download


def fail(msg):
	return {"code": "fail", "msg": msg}


def account_by(key, value):
	for a in DATA["accounts"]:
		if value and a[key] == value:
			return a
	return None


def user_reply(account):
	token = secrets.token_hex(16)
	TOKENS[token] = account
	return {"code": "success", "UserID": account["userid"], "token": token, "UserName": account["name"]}


def banners(items, url):
	return {"code": "success", "banners": [{"title": b["title"], "src": url(b["picture"]), "href": b["link"]} for b in items]}


def distance(x1, y1, x2, y2):
	"""Kilometres between two points, x being the latitude and y the longitude."""
	p1, p2 = math.radians(x1), math.radians(x2)
	a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(y2 - y1) / 2) ** 2
	return 6371 * 2 * math.asin(math.sqrt(a))


def offices(req):
	x, y = float(req.get("x") or 0), float(req.get("y") or 0)
	words = req.get("keywords")
	found = [o for o in DATA["offices"] if words is None or words in o["name"] or words in o["address"]]
	found.sort(key=lambda o: distance(x, y, o["x"], o["y"]))
	# The app sends the count in "pagenum" and the page (from 1) in "pagesize":
	# the list asks pagenum 100, pagesize 1, the keyword search pagenum 10, pagesize 1.
	count, page = int(req.get("pagenum") or 10), int(req.get("pagesize") or 1)
	start = (page - 1) * count
	return {"code": "success", "tings": [{
		"title": o["name"], "dizhi": o["address"], "dianhua": o["phone"], "x": str(o["x"]), "y": str(o["y"]),
		"juli": "%.2f公里" % distance(x, y, o["x"], o["y"]), "totalnum": str(len(found))}
		for o in found[start:start + count]]}


def answer(req, url):
	t = req.get("transaction")
	account = TOKENS.get(req.get("token"))
	if t == "login":
		a = account_by("loginname", req.get("loginname"))
		if a is None or a["password"] != req.get("password"):
			return fail("用户名或密码错误")
		return user_reply(a)
	if t == "changepwd":
		if account is None:
			return fail("请先登录")
		if account["password"] != req.get("oldpwd"):
			return fail("原密码错误")
		account["password"] = req.get("newpwd")
		del TOKENS[req["token"]]
		return user_reply(account)
	if t == "forgetmima":
		a = account_by("phone", req.get("phone"))
		if a is None:
			return fail("此用户不存在")
		CODES[a["phone"]] = "%06d" % random.randint(0, 999999)
		print("forgetmima: code %s for phone %s" % (CODES[a["phone"]], a["phone"]), flush=True)
		return {"code": "success", "msg": "验证码已发送"}
	if t == "setmima":
		a = account_by("phone", req.get("phone"))
		if a is None or not req.get("yzm") or CODES.get(a["phone"]) != req.get("yzm"):
			return fail("验证码错误")
		del CODES[a["phone"]]
		a["password"] = req.get("newpwd")
		return {"code": "success", "msg": "密码已重置"}
	if t == "setlogin":
		if account is None:
			return fail("请先登录")
		PUSH[req["token"]] = req.get("isSend")
		print("setlogin: isSend %s for user %s" % (req.get("isSend"), account["userid"]), flush=True)
		return {"code": "success", "msg": "推送已" + ("开启" if req.get("isSend") == "1" else "关闭")}
	if t == "getbanben":
		v = DATA["version"]
		return {"code": "success", "banben": v["banben"], "downurl": url(v["download"])}
	if t == "getbiaoxinxi":
		if account is None:
			return fail("请先登录")
		return {"code": "success", "biaos": [{"hao": m["number"], "addess": m["address"], "type": m["type"],
			"yue": m["balance"], "dangyueliang": m["monthuse"]} for m in account["meters"]]}
	if t == "getbanners":  # the home page's carousel
		return banners(DATA["carousel"], url)
	if t == "getguanggao":  # the home page's ads
		return banners(DATA["ads"], url)
	if t == "getsecondbanner":
		b = DATA["secondbanner"]
		return {"code": "success", "title": b["title"], "src": url(b["picture"]), "href": b["link"]}
	if t == "getczs":  # the amounts, split on ":" by the app
		return {"code": "success", "msg": ":".join(DATA["amounts"])}
	if t == "getyingyeting":
		return offices(req)
	return fail("unknown transaction")


def lenient_json(text):
	return json.loads(re.sub(r",\s*([}\]])", r"\1", text))


class Handler(BaseHTTPRequestHandler):
	def send(self, status, body, kind):
		self.send_response(status)
		self.send_header("Content-Type", kind)
		self.send_header("Content-Length", str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def do_POST(self):
		text = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
		if not text.lstrip().startswith("{"):
			text = parse_qs(text).get("data", [""])[0]
		try:
			req = lenient_json(text)
		except ValueError:
			req = {}
		host = self.headers.get("Host") or "%s:%d" % self.server.server_address
		reply = answer(req, lambda name: "http://%s/files/%s" % (host, name))
		self.send(200, json.dumps(reply, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

	def do_GET(self):
		name = self.path.split("?")[0][len("/files/"):] if self.path.startswith("/files/") else None
		if name not in FILES:
			return self.send(404, b"not found", "text/plain")
		kind = "image/png" if name.endswith(".png") else "application/vnd.android.package-archive"
		self.send(200, FILES[name], kind)


if __name__ == "__main__":
	port = int(sys.argv[1])
	server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
	print("listening on 127.0.0.1:%d" % port, flush=True)
	server.serve_forever()
