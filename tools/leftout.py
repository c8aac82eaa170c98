#!/usr/bin/env python3
"""Keeps left-out.txt: the files that a module's build leaves out, each under a '# reason' line.

  tools/leftout.py MODULE_DIR [CLASSPATH]

Reads the folders of MODULE_DIR/pom.xml (property module.sources), keeps the entries of
left-out.txt that say another copy is built, forgets the 'does not compile yet' entries of that
module, then compiles the rest with javac and leaves out every file that fails, round after
round, until what is left compiles. The reason kept is the first error javac gave for the file.
"""
import os
import re
import subprocess
import sys
import tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "left-out.txt")


def read_list():
    entries, reason = [], ""
    for line in open(LIST, encoding="utf-8"):
        line = line.rstrip("\n")
        if line.startswith("# "):
            reason = line[2:]
        elif line.strip():
            entries.append((line.strip(), reason))
    return entries


def write_list(entries):
    reasons = {}
    for path, reason in entries:
        if path not in reasons or reasons[path].startswith("does not compile yet"):
            reasons[path] = reason
    with open(LIST, "w", encoding="utf-8") as out:
        for path, reason in sorted(reasons.items()):
            out.write("# %s\n%s\n" % (reason, path))


def module_folders(module):
    pom = open(os.path.join(ROOT, module, "pom.xml"), encoding="utf-8").read()
    spec = re.search(r"<module.sources>(.*?)</module.sources>", pom, re.S).group(1)
    return [p.split("/src/main/java")[0] for p in spec.split(",")]


def main():
    module = sys.argv[1].strip("/")
    cp = sys.argv[2] if len(sys.argv) > 2 else ""
    folders = module_folders(module)
    sources = []
    for folder in folders:
        base = os.path.join(ROOT, folder, "src", "main", "java")
        for d, _, files in os.walk(base):
            sources += [os.path.relpath(os.path.join(d, f), ROOT) for f in files if f.endswith(".java")]
    mine = set(sources)
    entries = [(p, r) for p, r in read_list()
               if p not in mine or not r.startswith("does not compile yet")]
    out = {p for p, _ in entries}
    workdir = tempfile.mkdtemp()
    for round_no in range(1, 60):
        todo = sorted(p for p in sources if p not in out)
        with open(os.path.join(workdir, "files"), "w") as fl:
            fl.write("\n".join(os.path.join(ROOT, p) for p in todo))
        proc = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW",
                               "-encoding", "UTF-8", "-proc:none", "-implicit:none", "-d", os.path.join(workdir, "out"),
                               "-cp", cp, "@" + os.path.join(workdir, "files")],
                              capture_output=True, text=True)
        failed = {}
        lines = proc.stderr.splitlines()
        for i, line in enumerate(lines):
            m = re.match(r"^(/.*?\.java):\d+: error: (.*)$", line)
            if not m:
                continue
            path = os.path.relpath(m.group(1), ROOT)
            msg = m.group(2)
            for follow in lines[i + 1:i + 4]:
                s = re.match(r"^\s+symbol:\s+(.*)$", follow)
                if s:
                    msg += ": " + s.group(1)
                    break
            failed.setdefault(path, msg)
        print("round %d: %d files, %d fail" % (round_no, len(todo), len(failed)), flush=True)
        if not failed:
            if proc.returncode != 0:
                print(proc.stderr[-3000:])
            break
        for path, msg in failed.items():
            entries.append((path, "does not compile yet: " + msg))
            out.add(path)
    write_list(entries)


if __name__ == "__main__":
    main()
